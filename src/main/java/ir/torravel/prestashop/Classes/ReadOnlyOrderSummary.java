/*
 * Renders a read-only order summary with the plain cart layout. It uses CartProductRowView's
 * bindProductDetails, createCustomizationView and bindQuantityAndTotal. Products are grouped from
 * a flat list, one card per product row together with the customization rows after it. Each
 * customization block gets its own quantity row unless quantities are hidden. The card's quantity
 * and total come from the product row, carried forward in local state. Gifts are grouped the same
 * way but shown with quantity 0.
 */
package ir.torravel.prestashop.Classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alloomarket.R;

import ir.torravel.prestashop.Activities.OrderStep45Activity;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.CoreClasses.Tr;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;
import ir.torravel.prestashop.PrestaShopClasses.ProductCore;

public class ReadOnlyOrderSummary extends CartProductRowView{
    public ReadOnlyOrderSummary(OrderStep45Activity activity, OrderCore.GetCartResponse response) {
        super(activity, response);
    }

    /**
     * Returns null when hide_qty is 1, so callers must check before adding the result. The
     * quantity goes through ToolsCore.displayDigits, so a quantity of 3 is shown as the string "3"
     * in the app's digit style.
     */
    private View buildQuantityView(LinearLayout linearLayout, ProductCore.CartProduct cartProduct) {
        if (response.data.hide_qty == 1) return null;
        ConstraintLayout quantityView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.cart_product_quantity_read_only, linearLayout, false);

        // Zero margins with full width let the quantity row sit flush inside the customization
        // block.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        layoutParams.setMargins(0, 0, 0, 0);
        quantityView.setLayoutParams(layoutParams);

        ViewStyler.setStyledText(quantityView.findViewById(R.id.cartProductReadOnlyLabelSubQuantityLabel), Tr.trans("Quantity"));
        ViewStyler.setStyledText(quantityView.findViewById(R.id.cartProductReadOnlyLabelSubQuantity), ToolsCore.displayDigits(String.valueOf(cartProduct.quantity)));

        return quantityView;
    }

    public void renderVouchers(ViewGroup card) {
        if(!response.data.hasDiscount()) {
            card.setVisibility(View.GONE);
            return;
        }

        TextView labelVouchers = card.findViewById(R.id.orderStep45LabelVouchers);
        ViewStyler.setStyledText(labelVouchers, Tr.trans("Your vouchers:"));

        ViewGroup innerContainer = card.findViewById(R.id.orderStep45DiscountsInnerContainer);
        for(OrderCore.CartRule discount : response.data.discounts) {
            ConstraintLayout discountView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.cart_discount_readonly, innerContainer,false);
            TextView labelName = discountView.findViewById(R.id.cartDiscountLabelName);
            ViewStyler.setStyledText(labelName, discount.name);
            labelName.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            ViewStyler.setStyledText(discountView.findViewById(R.id.cartDiscountLabelPrice), discount.price_display);
            innerContainer.addView(discountView);
        }
        // Set visible explicitly, so the card shows even if the layout starts it hidden.
        card.setVisibility(View.VISIBLE);
    }

    public void renderProducts(ViewGroup linearLayout) {
        int lastIndex = response.data.products.size() - 1;
        boolean hasGifts = response.data.gifts != null && response.data.gifts.size() > 0;
        LinearLayout currentInnerContainer = null;
        View productCard = null;

        // Holds the last product row's quantity and total, so a run that ends on a customization
        // row can still bind its card with the product's numbers.
        int quantity = 0;
        String total = null;

        for (int i = 0; i < response.data.products.size(); i++) {
            ProductCore.CartProduct cartProduct = response.data.products.get(i);
            // the card is complete when the next row starts a new product or this is the last row
            boolean shouldRender = i < lastIndex && response.data.products.get(i + 1).isProduct() || i == lastIndex;

            boolean isCustomization = false;

            if (cartProduct.isProduct()) {
                quantity = cartProduct.quantity;
                total = cartProduct.total_display;

                productCard = activity.getLayoutInflater().inflate(R.layout.cart_product_main, linearLayout, false);
                currentInnerContainer = productCard.findViewById(R.id.cartProductInnerContainer);

                bindProductDetails(cartProduct, productCard);

            } else {
                if (currentInnerContainer != null) {

                    ViewGroup container = createCustomizationView(cartProduct);

                    currentInnerContainer.addView(container);
                    // The quantity row goes inside the customization container after that
                    // container has been attached, and belongs to that block only.
                    View quantityView = buildQuantityView(currentInnerContainer, cartProduct);
                    if (quantityView != null) container.addView(quantityView);
                }

                isCustomization = true;
            }

            if (shouldRender) {

                // Example: P1 (quantity 2, total "20") followed by C1, the last row. At i=1 the
                // row is a customization, so the P1 card is bound with 2 and "20". A run with no
                // customization rows binds the product row's own quantity and total_display.
                if(isCustomization) {
                    if(productCard != null) bindQuantityAndTotal(productCard, quantity, total);
                }else{
                    bindQuantityAndTotal(productCard, quantity, cartProduct.total_display);
                }

                linearLayout.addView(productCard);
            }
        }

        // Gift runs are grouped like products, but quantity 0 is passed. A run that ends on a
        // non-product gift row binds that row's total_display. For example, [G1, X1] binds X1's
        // total on G1's card.
        if (hasGifts) {
            int lastGiftIndex = response.data.gifts.size() - 1;
            for (int i = 0; i < response.data.gifts.size(); i++) {
                ProductCore.CartProduct cartProduct = response.data.gifts.get(i);
                boolean shouldRender = i < lastGiftIndex && response.data.gifts.get(i + 1).isProduct() || i == lastGiftIndex;

                if (cartProduct.isProduct()) {
                    productCard = activity.getLayoutInflater().inflate(R.layout.cart_product_main, linearLayout, false);
                    bindProductDetails(cartProduct, productCard);
                }

                if(shouldRender && productCard != null) {
                    bindQuantityAndTotal(productCard, 0, cartProduct.total_display);
                    linearLayout.addView(productCard);
                }
            }
        }
    }
}
