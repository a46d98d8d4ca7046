package ir.torravel.prestashop.Classes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    /**
     * Fetches the image on a background thread and shows it in the view; the view keeps what it
     * shows when the image can't be fetched or decoded.
     */
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // The view keeps what it shows.
            }
            Bitmap loaded = bitmap;
            if (loaded != null) activity.runOnUiThread(() -> imageView.setImageBitmap(loaded));
        }).start();
    }

    public static void loadWithPlaceholder(Activity activity, String url, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        loadImage(activity, url, imageView);
    }
}
