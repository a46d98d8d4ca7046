/*
 * Extends the shared row builder to fill the custom-colored product card: cover, labels,
 * availability sticker and the price block. It also builds a detached vertical block for a
 * customization row, holding its pictures and text fields. The colors for old price, discount and
 * final price are parsed from config once in the constructor and reused for every card. Callers
 * inflate a layout that contains the cartProductCustom* views and pass it to bindProductCard, and
 * they attach the block returned by buildCustomizationLayout themselves.
 */
package ir.torravel.prestashop.Classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alloomarket.R;

import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.CoreClasses.Tr;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.CustomizationCore;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;
import ir.torravel.prestashop.PrestaShopClasses.ProductCore;

public class ColoredCartRowBuilder extends CartRowBuilder {
    /**
     * This static value is computed when the class is first initialised, and it reads
     * G.getConfig() at that moment. The config must therefore be loaded before this class is first
     * used.
     */
    private static final int stickerCornerRadius = ToolsCore.dpToPx(G.getConfig().sticker_corner_radius);
    private int oldPriceColor;
    private int discountColor;
    private int finalPriceColor;

    /**
     * Parses the three price colors once here, so binding each card only reuses the int values.
     */
    ColoredCartRowBuilder(SavedCartActivity activity, OrderCore.GetCartResponse response) {
        super(activity, response);
        oldPriceColor = ToolsCore.fromHtml(G.getConfig().custom_colors.cart_old_price_fg);
        discountColor = ToolsCore.fromHtml(G.getConfig().custom_colors.cart_discount_fg);
        finalPriceColor = ToolsCore.fromHtml(G.getConfig().custom_colors.cart_final_price_fg);
    }

    /**
     * Returns an unattached vertical block that fills the width. It has a sectionMargin top margin
     * and cellPadding on all four sides. Pictures are added first and text fields after them, each
     * in list order. A null list is skipped, so a row with neither list gives an empty padded
     * block.
     */
    ViewGroup buildCustomizationLayout(ProductCore.CartProduct cartProduct) {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        layoutParams.setMargins(0, sectionMargin, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);

        if (cartProduct.picture != null) {
            for (CustomizationCore.CustomizationField field : cartProduct.picture) {
                ImageView imageView = new ImageView(this.activity);
                // Every picture gets the same fixed size, converted from the config width and
                // height in dp.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ToolsCore.dpToPx(G.getConfig().cart_customization_image_width), ToolsCore.dpToPx(G.getConfig().cart_customization_image_height)));
                ImageLoader.loadImage(this.activity, field.url, imageView);
                linearLayout.addView(imageView);
            }
        }

        if (cartProduct.text != null) {
            for (CustomizationCore.CustomizationField field : cartProduct.text) {
                TextView textView = new TextView(this.activity);
                // The shown text combines the field name and value through
                // ToolsCore.buildCustomizationFieldLabel. The shared typeface is then set on each
                // text view.
                ViewStyler.setStyledText(textView, ToolsCore.buildCustomizationFieldLabel(field.name, field.value));
                textView.setTypeface(this.typeface);
                linearLayout.addView(textView);
            }
        }

        return linearLayout;
    }

    /**
     * Every lookup uses a cartProductCustom* id, so productCard must be inflated from a layout
     * that has all of them. bindProductLabels also needs the identifier views to sit in
     * LinearLayouts.
     */
    void bindProductCard(ProductCore.CartProduct cartProduct, View productCard) {
        loadCover(cartProduct, productCard.findViewById(R.id.cartProductCustomCover));

        TextView cartProductName = productCard.findViewById(R.id.cartProductCustomName);
        TextView cartProductReference = productCard.findViewById(R.id.cartProductCustomReference);
        TextView cartProductISBN = productCard.findViewById(R.id.cartProductCustomISBN);
        TextView cartProductEAN = productCard.findViewById(R.id.cartProductCustomEAN);
        TextView cartProductUPC = productCard.findViewById(R.id.cartProductCustomUPC);
        TextView cartProductAttributes = productCard.findViewById(R.id.cartProductCustomAttributes);

        bindProductLabels(cartProduct, cartProductName, cartProductReference, cartProductISBN, cartProductEAN, cartProductUPC, cartProductAttributes);

        //Availability
        TextView cartProductAvailability = productCard.findViewById(R.id.cartProductCustomAvailabilityDisplay);
        // Stays false unless the display text is non-empty and the status is one of the three
        // known values. Only then does the availability row stay visible.
        boolean newAvailabilityRendered = false;
        if(!ToolsCore.isNullOrEmpty(cartProduct.availability_display)) {
            cartProductAvailability.setText(cartProduct.availability_display);
            // A switch on a String throws NullPointerException when availability_status is null,
            // so a non-empty display text needs a status. Any other status value styles nothing
            // and leaves the flag false.
            switch (cartProduct.availability_status) {
                case "in": // available
                    cartProductAvailability.setBackground(ViewStyler.createRoundedBackground(G.getConfig().custom_colors.success_bg, stickerCornerRadius));
                    cartProductAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.success_fg));
                    newAvailabilityRendered = true;
                    break;
                case "out": // out of stock
                    cartProductAvailability.setBackground(ViewStyler.createRoundedBackground(G.getConfig().custom_colors.danger_bg, stickerCornerRadius));
                    cartProductAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.danger_fg));
                    newAvailabilityRendered = true;
                    break;
                case "oos": // on pre-buy
                    cartProductAvailability.setBackground(ViewStyler.createRoundedBackground(G.getConfig().custom_colors.prebuy_bg, stickerCornerRadius));
                    cartProductAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().custom_colors.prebuy_fg));
                    newAvailabilityRendered = true;
                    break;
            }
        }

        // When nothing matched, the whole availability container is hidden, even if display text
        // was set. For example, display "Available" with status "later" leaves the container GONE.
        if(newAvailabilityRendered) {
            TextView labelAvailabilityLabel = productCard.findViewById(R.id.cartProductCustomAvailabilityLabel);
            ViewStyler.setStyledText(labelAvailabilityLabel, Tr.trans("Availability"));
        } else productCard.findViewById(R.id.cartProductCustomAvailabilityContainer).setVisibility(View.GONE);

        TextView labelPriceLabel = productCard.findViewById(R.id.cartProductCustomPriceLabel);
        TextView labelPriceDisplay = productCard.findViewById(R.id.cartProductCustomPriceDisplay);

        TextView labelReductionLabel = productCard.findViewById(R.id.cartProductCustomReductionLabel);
        TextView labelReductionDisplay = productCard.findViewById(R.id.cartProductCustomReductionDisplay);

        TextView labelFinalPriceLabel = productCard.findViewById(R.id.cartProductCustomFinalPriceLabel);
        TextView labelFinalPriceDisplay = productCard.findViewById(R.id.cartProductCustomFinalPriceDisplay);

        // When the price is special (flag is 1), the old price and discount rows show in their own
        // colors. Otherwise both rows are hidden and only the final price remains.
        if(cartProduct.price_display_is_special == 1) {
            labelPriceLabel.setText(Tr.trans("Price"));
            labelPriceDisplay.setText(cartProduct.old_price_display);

            labelReductionLabel.setText(Tr.trans("Discount"));
            labelReductionDisplay.setText(cartProduct.reduction_display);

            labelPriceLabel.setTextColor(oldPriceColor);
            labelPriceDisplay.setTextColor(oldPriceColor);

            labelReductionLabel.setTextColor(discountColor);
            labelReductionDisplay.setTextColor(discountColor);
        } else {
            labelPriceLabel.setVisibility(View.GONE);
            labelPriceDisplay.setVisibility(View.GONE);

            labelReductionLabel.setVisibility(View.GONE);
            labelReductionDisplay.setVisibility(View.GONE);
        }

        // The final price row is always shown, whether or not a discount applies.
        labelFinalPriceLabel.setText(Tr.trans("Final price"));
        labelFinalPriceDisplay.setText(cartProduct.price_display);

        labelFinalPriceLabel.setTextColor(finalPriceColor);
        labelFinalPriceDisplay.setTextColor(finalPriceColor);

    }
}
