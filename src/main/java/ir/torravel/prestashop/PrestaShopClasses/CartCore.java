/*
 * Holds the data block of a get_cart reply as Gson fills it: product and gift rows, discounts, and
 * int settings from the shop.
 */
package ir.torravel.prestashop.PrestaShopClasses;

import java.util.List;

public class CartCore {
    public static class CommonGetCartData {
        public List<ProductCore.CartProduct> products;
        public List<ProductCore.CartProduct> gifts;
        public List<OrderCore.CartRule> discounts;
        public int hide_qty;
        public int cover_clickable;
        public int colored_reference;
        public int colored_isbn;
        public int colored_ean13;
        public int colored_upc;
        public int keyuppsavedcarts_can_add;
        public String keyuppsavedcarts_add_text;
        public String keyuppsavedcarts_add_prompt;

        /**
         * False when discounts is null, as for a reply without a discounts key, and also when the
         * list is empty.
         */
        public boolean hasDiscount() {
            return discounts != null && !discounts.isEmpty();
        }
    }
}
