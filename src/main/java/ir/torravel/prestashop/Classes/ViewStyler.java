/*
 * Holds shared view styling: a single typeface for text, and GradientDrawable backgrounds whose
 * colour is an HTML colour string parsed by ToolsCore.fromHtml. createRoundedBackground is the
 * base for the plain, tag and bordered variants, which use a radius of 0 and of 4 dp;
 * createBorderedBackground takes its radius and stroke width in dp and converts both.
 */
package ir.torravel.prestashop.Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import ir.torravel.prestashop.CoreClasses.ToolsCore;

public class ViewStyler {
    /**
     * Always the system default, so CustomButton and setStyledText both end up with it.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static void setStyledText(TextView textView, String text) {
        textView.setTypeface(getTypeface(textView.getContext()));
        textView.setText(text);
    }

    public static GradientDrawable createBackground(String color) {
        return createRoundedBackground(color, 0);
    }

    /**
     * The radius is in pixels.
     */
    public static GradientDrawable createRoundedBackground(String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ToolsCore.fromHtml(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createTagBackground(String color) {
        return createRoundedBackground(color, ToolsCore.dpToPx(4));
    }

    public static GradientDrawable createBorderedBackground(String color, int radius, String borderColor, int borderWidth) {
        // For example, a radius of 8 and a border of 1 at density 2 give a 16 px corner and a 2 px
        // stroke.
        GradientDrawable drawable = createRoundedBackground(color, ToolsCore.dpToPx(radius));
        drawable.setStroke(ToolsCore.dpToPx(borderWidth), ToolsCore.fromHtml(borderColor));
        return drawable;
    }

    public static void showDialog(AlertDialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
