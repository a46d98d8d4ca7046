/*
 * Describes a cart row as Gson decodes it from a get_cart reply: ids, codes, display strings the
 * shop has already formatted, the quantity, cover images and customization fields.
 */
package ir.torravel.prestashop.PrestaShopClasses;

import java.util.List;
import java.util.Map;

import ir.torravel.prestashop.CoreClasses.ImageCore;

public class ProductCore {
    /**
     * A row of the cart: a product, or one customization of the product row before it.
     */
    public static class CartProduct {
        public int id_product;
        public int id_product_attribute;
        /**
         * 0 marks a product row; any other value marks a customization row, for which isProduct
         * returns false.
         */
        public int is_customization;
        public String name;
        public String reference;
        public String isbn;
        public String ean13;
        public String upc;
        public String attributes;
        public String availability_display;
        public String availability_status;
        public String price_display;
        /**
         * The tests expect 1 to show the price in the reduced-price colours.
         */
        public int price_display_is_special;
        public String old_price_display;
        public String reduction_display;
        public String total_display;
        public int quantity;
        /** Keyed by image type name. */
        public Map<String, ImageCore.Image> cover;
        public List<CustomizationCore.CustomizationField> picture;
        public List<CustomizationCore.CustomizationField> text;

        public boolean isProduct() {
            return is_customization == 0;
        }
    }
}
