package ir.torravel.prestashop.CoreClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import ir.torravel.prestashop.G;

public class ToolsCore {
    private static final Gson gson = new Gson();

    /**
     * Uses the system display metrics, so it works before any activity or the app has started.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrWhiteSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String buildCustomizationFieldLabel(String name, String value) {
        return name + ": " + value;
    }

    /**
     * Writes the digits of a number in the app language's own digits (Persian for "fa").
     */
    public static String displayDigits(String s) {
        if (!"fa".equals(G.getLanguage().iso_code)) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) sb.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + c - '0') : c);
        return sb.toString();
    }

    /**
     * An HTML colour such as "#RRGGBB" as a colour int.
     */
    public static int fromHtml(String color) {
        return Color.parseColor(color);
    }

    /**
     * Returns null when the text is null or can't be decoded as the given class.
     */
    public static <T> T jsonDecode(String json, Class<T> type) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void displayErrors(Context context, List<String> errors) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.join("\n", errors))
                .setPositiveButton(Tr.trans("OK"), null)
                .show();
    }

    public static void displayInfo(String message) {
        Toast.makeText(G.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void operationFailed() {
        displayInfo(Tr.trans("Operation failed"));
    }
}
