/*
 * Wraps a get_cart reply's data, and holds a cart rule's name and its display price.
 */
package ir.torravel.prestashop.PrestaShopClasses;

public class OrderCore {
    public static class GetCartResponse {
        public CartCore.CommonGetCartData data;
    }

    public static class CartRule {
        public String name;
        public String price_display;
    }
}
