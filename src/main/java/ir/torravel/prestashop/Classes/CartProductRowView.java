/*
 * Builds and fills the views for one product row of a saved cart, using the cart response given to
 * the constructor and colors and sizes from the global config. createCustomizationView makes a new
 * vertical panel of customization images followed by text labels, while bindQuantityAndTotal and
 * bindProductDetails fill views already inflated by the caller, found by id, and hide sections
 * that have nothing to show. All three read the activity, response, spacing and typeface that this
 * class inherits and keep no state of their own.
 */
package ir.torravel.prestashop.Classes;

import android.graphics.Paint;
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

public class CartProductRowView extends CartRowBuilder {
    /**
     * Passes the activity and cart response to the superclass, from which this class reads them as
     * inherited fields.
     */
    CartProductRowView(SavedCartActivity activity, OrderCore.GetCartResponse response) {
        super(activity, response);
    }

    ViewGroup createCustomizationView(ProductCore.CartProduct cartProduct) {
        LinearLayout customizationLayout = new LinearLayout(activity);
        customizationLayout.setOrientation(LinearLayout.VERTICAL);
        // Weight 0 keeps the panel at its own wrapped height inside a parent LinearLayout instead
        // of taking a share of spare space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        // Only a top margin is set, which separates the panel from the row content above it.
        layoutParams.setMargins(0, sectionMargin, 0, 0);
        customizationLayout.setLayoutParams(layoutParams);
        customizationLayout.setBackground(ViewStyler.createRoundedBackground(G.getConfig().colors.cart_customization_bg, 5));
        customizationLayout.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        // Either list may be null; with both null the panel is still returned, empty but with its
        // background and padding.
        if (cartProduct.picture != null) {
            // Images are added before any text, so they always appear above it; each gets a fixed
            // size from config in dp, converted to pixels.
            for (CustomizationCore.CustomizationField cf : cartProduct.picture) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams ivLayout = new LinearLayout.LayoutParams(
                        ToolsCore.dpToPx(G.getConfig().cart_customization_image_width),
                        ToolsCore.dpToPx(G.getConfig().cart_customization_image_height)
                );
                iv.setLayoutParams(ivLayout);
                // A field without a URL still adds an empty ImageView of full size, keeping the
                // same spacing as a loaded image.
                if (!ToolsCore.isNullOrEmpty(cf.url)) {
                    ImageLoader.loadImage(activity, cf.url, iv);
                }
                customizationLayout.addView(iv);
            }
        }
        if (cartProduct.text != null) {
            for (CustomizationCore.CustomizationField cf : cartProduct.text) {
                TextView tv = new TextView(activity);
                ViewStyler.setStyledText(tv, ToolsCore.buildCustomizationFieldLabel(cf.name, cf.value));
                tv.setTypeface(typeface);
                customizationLayout.addView(tv);
            }
        }
        // The panel is not attached here; the caller must add it to a parent.
        return customizationLayout;
    }

    /**
     * Quantity is shown only when it is positive and hide_qty is 0; for example quantity 3 with
     * hide_qty 0 shows "Quantity" and 3, while quantity 0 or hide_qty 1 hides both views. The
     * total is always shown, with the text passed in.
     */
    void bindQuantityAndTotal(View cart_product_item, int quantity, String total) {
        TextView cartProductLabelQuantityLabel = cart_product_item.findViewById(R.id.cartProductLabelQuantityLabel);
        TextView cartProductLabelQuantity = cart_product_item.findViewById(R.id.cartProductLabelQuantity);
        // response.data must be set when this runs, since it is read for every row.
        if (quantity > 0 && response.data.hide_qty == 0) {
            ViewStyler.setStyledText(cartProductLabelQuantityLabel, Tr.trans("Quantity"));
            ViewStyler.setStyledText(cartProductLabelQuantity,
                    ToolsCore.displayDigits(String.valueOf(quantity)));
        } else {
            cartProductLabelQuantityLabel.setVisibility(View.GONE);
            cartProductLabelQuantity.setVisibility(View.GONE);
        }

        // The total label and value both use the price colors, so the pair reads as one block.
        TextView cartProductLabelTotalLabel = cart_product_item.findViewById(R.id.cartProductLabelTotalLabel);
        cartProductLabelTotalLabel.setText(Tr.trans("Total"));
        cartProductLabelTotalLabel.setBackground(ViewStyler.createBackground(G.getConfig().colors.price_bg));
        cartProductLabelTotalLabel.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.price_fg));
        TextView cartProductLabelTotal = cart_product_item.findViewById(R.id.cartProductLabelTotal);
        cartProductLabelTotal.setText(total);
        cartProductLabelTotal.setBackground(ViewStyler.createBackground(G.getConfig().colors.price_bg));
        cartProductLabelTotal.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.price_fg));
    }

    /**
     * Fills a product card in order: cover, name and code labels, availability, current price, old
     * price and reduction.
     */
    void bindProductDetails(ProductCore.CartProduct cartProduct, View productCard) {
        ImageView cartProductCover = productCard.findViewById(R.id.cartProductCover);
        loadCover(cartProduct, cartProductCover);
        TextView cartProductLabelName = productCard.findViewById(R.id.cartProductLabelName);
        TextView cartProductLabelReference = productCard.findViewById(R.id.cartProductLabelReference);
        TextView cartProductLabelISBN = productCard.findViewById(R.id.cartProductLabelISBN);
        TextView cartProductLabelEAN = productCard.findViewById(R.id.cartProductLabelEAN);
        TextView cartProductLabelUPC = productCard.findViewById(R.id.cartProductLabelUPC);
        TextView cartProductLabelAttributes = productCard.findViewById(R.id.cartProductLabelAttributes);
        bindProductLabels(cartProduct, cartProductLabelName,
                cartProductLabelReference, cartProductLabelISBN, cartProductLabelEAN, cartProductLabelUPC, cartProductLabelAttributes);
        TextView cartProductLabelAvailability = productCard.findViewById(R.id.cartProductLabelAvailability);
        // Set only for the three known status strings; any other status counts as not found.
        boolean availabilityFound = false;
        if (!ToolsCore.isNullOrEmpty(cartProduct.availability_display)) {
            cartProductLabelAvailability.setText(cartProduct.availability_display);
            // availability_status must be non-null whenever availability_display is set, because
            // switching on a null String throws.
            switch (cartProduct.availability_status) {
                case "in":
                    cartProductLabelAvailability.setBackground(ViewStyler.createBackground(G.getConfig().colors.success_bg));
                    cartProductLabelAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.success_fg));
                    availabilityFound = true;
                    break;
                case "out":
                    cartProductLabelAvailability.setBackground(ViewStyler.createBackground(G.getConfig().colors.danger_bg));
                    cartProductLabelAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.danger_fg));
                    availabilityFound = true;
                    break;
                case "oos":
                    cartProductLabelAvailability.setBackground(ViewStyler.createBackground(G.getConfig().colors.prebuy_bg));
                    cartProductLabelAvailability.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.prebuy_fg));
                    availabilityFound = true;
                    break;
                // An unknown status leaves the text set here but uncolored, and the container is
                // hidden below.
                default:
                    break;
            }
        }
        // Hiding the container removes label and value together, including any text set above for
        // an unknown status.
        if (availabilityFound) {
            TextView cartProductLabelAvailabilityLabel = productCard.findViewById(R.id.cartProductLabelAvailabilityLabel);
            ViewStyler.setStyledText(cartProductLabelAvailabilityLabel, Tr.trans("Availability"));
        } else {
            View cartProductAvailabilityContainer = productCard.findViewById(R.id.cartProductAvailabilityContainer);
            cartProductAvailabilityContainer.setVisibility(View.GONE);
        }

        TextView cartProductLabelPriceLabel = productCard.findViewById(R.id.cartProductLabelPriceLabel);
        ViewStyler.setStyledText(cartProductLabelPriceLabel, Tr.trans("Price"));
        TextView cartProductLabelPriceDisplay = productCard.findViewById(R.id.cartProductLabelPriceDisplay);
        cartProductLabelPriceDisplay.setText(cartProduct.price_display);

        // Only a value of exactly 1 uses the reduced-price colors; 0 or any other value uses the
        // regular price colors.
        if (cartProduct.price_display_is_special == 1) {
            cartProductLabelPriceDisplay.setBackground(ViewStyler.createBackground(G.getConfig().colors.reduced_price_bg));
            cartProductLabelPriceDisplay.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.reduced_price_fg));
        } else {
            cartProductLabelPriceDisplay.setBackground(ViewStyler.createBackground(G.getConfig().colors.price_bg));
            cartProductLabelPriceDisplay.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.price_fg));
        }
        // An empty old price hides its whole container; otherwise the value is struck through.
        if (ToolsCore.isNullOrEmpty(cartProduct.old_price_display)) {
            View cartProductOldPriceContainer = productCard.findViewById(R.id.cartProductOldPriceContainer);
            cartProductOldPriceContainer.setVisibility(View.GONE);
        } else {
            TextView cartProductLabelOldPriceDisplay = productCard.findViewById(R.id.cartProductLabelOldPriceDisplay);
            cartProductLabelOldPriceDisplay.setText(cartProduct.old_price_display);
            cartProductLabelOldPriceDisplay.setBackground(ViewStyler.createBackground(G.getConfig().colors.old_price_bg));
            cartProductLabelOldPriceDisplay.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.old_price_fg));
            // OR-ing the strike-through flag keeps any paint flags the view already has.
            cartProductLabelOldPriceDisplay.setPaintFlags(cartProductLabelOldPriceDisplay.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The reduction section follows the same rule: hidden when empty, otherwise labelled and
        // colored.
        if (ToolsCore.isNullOrEmpty(cartProduct.reduction_display)) {
            View cartProductReductionContainer = productCard.findViewById(R.id.cartProductReductionContainer);
            cartProductReductionContainer.setVisibility(View.GONE);
        } else {
            TextView cartProductLabelReductionLabel = productCard.findViewById(R.id.cartProductLabelReductionLabel);
            ViewStyler.setStyledText(cartProductLabelReductionLabel, Tr.trans("Discount"));
            TextView cartProductLabelReductionDisplay = productCard.findViewById(R.id.cartProductLabelReductionDisplay);
            cartProductLabelReductionDisplay.setText(cartProduct.reduction_display);
            cartProductLabelReductionDisplay.setBackground(ViewStyler.createBackground(G.getConfig().colors.reduction_bg));
            cartProductLabelReductionDisplay.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.reduction_fg));
        }

    }

}
