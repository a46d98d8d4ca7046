/*
 * Holds one image's url, as Gson decodes it from replies.
 */
package ir.torravel.prestashop.CoreClasses;

public class ImageCore {
    public static class Image {
        public String url;
    }
}
