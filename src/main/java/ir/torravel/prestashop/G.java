/*
 * The Application subclass. Its onCreate reads assets/settings.json once into a static Settings
 * holding config and language, and keeps itself as the static instance. The static getters read
 * those fields, so they need onCreate to have finished; a file that can't be read stops the app
 * with IllegalStateException. The nested classes mirror the JSON's field names, which Gson fills
 * by name.
 */
package ir.torravel.prestashop;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ir.torravel.prestashop.CoreClasses.ToolsCore;

/**
 * The app: at start it reads the shop's config and language from assets/settings.json.
 */
public class G extends Application {
    private static G instance;
    /**
     * Null until onCreate has decoded the file.
     */
    private static Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStream in = getAssets().open("settings.json")) {
            settings = ToolsCore.jsonDecode(new String(in.readAllBytes(), StandardCharsets.UTF_8), Settings.class);
        } catch (IOException e) {
            throw new IllegalStateException("settings.json can't be read", e);
        }
    }

    public static G getInstance() {
        return instance;
    }

    public static Config getConfig() {
        return settings.config;
    }

    public static Language getLanguage() {
        return settings.language;
    }

    /**
     * Only the value 1 turns custom colours on; 0 or any other value keeps the default colours.
     */
    public static boolean hasCustomColors() {
        return settings.config.custom_colors_enabled == 1;
    }

    static class Settings {
        Config config;
        Language language;
    }

    public static class Config {
        public String service_url;
        /**
         * Read as a flag by hasCustomColors; the tests set it to 1 so the order summary switches
         * to coloured cards.
         */
        public int custom_colors_enabled;
        public Map<String, String> image_types;
        public int sticker_corner_radius;
        public int cart_customization_image_width;
        public int cart_customization_image_height;
        /**
         * Colours for the default cards, as HTML strings such as "#RRGGBB" that go to
         * ToolsCore.fromHtml.
         */
        public Colors colors;
        /**
         * Colours for the custom-colour cards, including the border that CardStyler draws.
         */
        public CustomColors custom_colors;
    }

    public static class Colors {
        public String primary, header_icons, cart_customization_bg, price_bg, price_fg, reduced_price_bg,
                reduced_price_fg, old_price_bg, old_price_fg, reduction_bg, reduction_fg, success_bg,
                success_fg, danger_bg, danger_fg, prebuy_bg, prebuy_fg, reference_bg, reference_fg,
                isbn_bg, isbn_fg, ean13_bg, ean13_fg, upc_bg, upc_fg;
    }

    public static class CustomColors {
        public String cards_border, cart_old_price_fg, cart_discount_fg, cart_final_price_fg,
                cart_vouchers_fg, success_bg, success_fg, danger_bg, danger_fg, prebuy_bg, prebuy_fg;
    }

    public static class Language {
        /**
         * displayDigits switches to Persian digits only when this is "fa".
         */
        public String iso_code;
        public int is_rtl;
        /**
         * Maps a text to its translation; Tr.trans falls back to the text itself when this map or
         * the entry is missing.
         */
        public Map<String, String> translations;
    }
}
