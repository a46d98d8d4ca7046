package ir.torravel.prestashop.CoreClasses;

import java.util.Map;

import ir.torravel.prestashop.G;

public class Tr {
    /**
     * The app language's translation of a text, else the text itself.
     */
    public static String trans(String text) {
        Map<String, String> translations = G.getLanguage().translations;
        String translated = translations == null ? null : translations.get(text);
        return translated == null ? text : translated;
    }
}
