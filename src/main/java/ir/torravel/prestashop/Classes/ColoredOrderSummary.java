/*
 * Renders a read-only order summary with the custom-colored card layout: the voucher list and the
 * product cards. The products arrive as a flat list in which each product row is followed by its
 * customization rows. renderProducts groups each run into one card, adds the card when the run
 * ends and hides its delete controls. Gifts are listed afterwards, one card per gift row. The
 * OrderStep45Activity is passed to a parent that takes a SavedCartActivity.
 */
package ir.torravel.prestashop.Classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alloomarket.R;
import com.google.android.material.card.MaterialCardView;

import ir.torravel.prestashop.Activities.OrderStep45Activity;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.CoreClasses.Tr;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;
import ir.torravel.prestashop.PrestaShopClasses.ProductCore;

public class ColoredOrderSummary extends ColoredCartRowBuilder {

    public ColoredOrderSummary(OrderStep45Activity activity, OrderCore.GetCartResponse response) {
        super(activity, response);
    }

    /**
     * Hides the whole voucher card when the cart has no discount. Otherwise it adds one read-only
     * row per cart rule.
     */
    public void renderVouchers(ViewGroup card) {
        if(!response.data.hasDiscount()) {
            card.setVisibility(View.GONE);
            return;
        }
        TextView labelVouchers = card.findViewById(R.id.orderStep45LabelVouchers);
        // With custom colors, the heading and each row take the config voucher color and plain
        // text. Without them, ViewStyler styles the text.
        if(G.hasCustomColors()){
            labelVouchers.setText(Tr.trans("Your vouchers:"));
            labelVouchers.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.cart_vouchers_fg));
        }else ViewStyler.setStyledText(labelVouchers, Tr.trans("Your vouchers:"));
        ViewGroup innerContainer = card.findViewById(R.id.orderStep45DiscountsInnerContainer);
        for(OrderCore.CartRule discount : response.data.discounts) {
            // Each row is inflated with attachToRoot false, so it picks up the container's layout
            // params and is then added explicitly on the last line of the loop.
            ConstraintLayout discountView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.cart_discount_readonly, innerContainer,false);
            TextView labelName = discountView.findViewById(R.id.cartDiscountLabelName);
            labelName.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            TextView labelPrice = discountView.findViewById(R.id.cartDiscountLabelPrice);
            if(G.hasCustomColors()){
                labelName.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.cart_vouchers_fg));
                labelPrice.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.cart_vouchers_fg));
                labelName.setText(discount.name);
                labelPrice.setText(discount.price_display);
            }else{
                ViewStyler.setStyledText(labelName, discount.name);
                ViewStyler.setStyledText(labelPrice, discount.price_display);
            }
            innerContainer.addView(discountView);
        }
    }

    public void renderProducts(ViewGroup linearLayout) {
        int borderColor = ToolsCore.fromHtml(G.getConfig().custom_colors.cards_border);

        // Example with rows [P1, C1, C2, P2], where lastIndex is 3. At i=2 the next row, P2, is a
        // product, so the P1 card with C1 and C2 is added. At i=3, the last row, the P2 card is
        // added.
        int lastIndex = response.data.products.size() - 1;
        boolean hasGifts = response.data.gifts != null && response.data.gifts.size() > 0;
        LinearLayout currentInnerContainer = null;
        MaterialCardView productCard = null;
        for (int i = 0; i < response.data.products.size(); i++) {
            ProductCore.CartProduct cartProduct = response.data.products.get(i);
            // the card is complete when the next row starts a new product or this is the last row
            boolean shouldRender = i < lastIndex && response.data.products.get(i + 1).isProduct() || i == lastIndex;

            if (cartProduct.isProduct()) {

                productCard = (MaterialCardView) activity.getLayoutInflater().inflate(R.layout.cart_product_main_custom, linearLayout, false);
                currentInnerContainer = productCard.findViewById(R.id.cartProductCustomInnerContainer);

                bindProductCard(cartProduct, productCard);

            } else {

                ViewGroup customLayout = buildCustomizationLayout(cartProduct);
                // A customization row that comes before any product row is built and then dropped,
                // because no card exists yet to hold it.
                if (currentInnerContainer != null)
                    currentInnerContainer.addView(customLayout);
            }

            if (shouldRender) {

                // render separator
                productCard.findViewById(R.id.cartProductCustomSeparatorBeforePrice).setBackgroundColor(borderColor);

                // Separator color and card styling are applied only when the card is complete,
                // once per card, just before it is added.
                CardStyler.applyStyle(productCard);

                linearLayout.addView(productCard);

                // The delete separator and button are hidden because this summary cannot change
                // the cart.
                productCard.findViewById(R.id.cartProductCustomSeparatorBeforeDelete).setVisibility(View.GONE);
                productCard.findViewById(R.id.cartProductCustomDelete).setVisibility(View.GONE);
            }
        }

        // Each gift row gets its own card through bindProductCard, with no grouping of
        // customization rows and no separator coloring or CardStyler call.
        if (hasGifts) {
            for (ProductCore.CartProduct cartProduct : response.data.gifts) {
                MaterialCardView card = (MaterialCardView) activity.getLayoutInflater().inflate(R.layout.cart_product_main_custom, linearLayout, false);

                bindProductCard(cartProduct, card);

                linearLayout.addView(card);
            }
        }

    }
}
