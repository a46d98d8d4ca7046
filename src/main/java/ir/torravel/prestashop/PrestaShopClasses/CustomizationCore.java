package ir.torravel.prestashop.PrestaShopClasses;

public class CustomizationCore {
    /**
     * A picture field has a url; a text field has a value.
     */
    public static class CustomizationField {
        public String name;
        public String value;
        public String url;
    }
}
