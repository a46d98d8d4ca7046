/*
 * Builds the parts shared by every cart product row: it loads the product cover image and fills
 * the name, reference, ISBN, EAN, UPC and attribute labels. The constructor stores the activity
 * and the cart response, and resolves a typeface once. Subclasses then call loadCover and
 * bindProductLabels for each product on views they have already inflated. Flags in response.data
 * decide whether the cover opens the product and whether each identifier is drawn as a colored tag
 * or as plain styled text.
 */
package ir.torravel.prestashop.Classes;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alloomarket.R;

import ir.torravel.prestashop.CoreClasses.ImageCore;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;
import ir.torravel.prestashop.PrestaShopClasses.ProductCore;

public class CartRowBuilder {
    /**
     * These are static, so ToolsCore.dpToPx runs once when the class is initialised, not once per
     * row. Subclasses use sectionMargin and cellPadding around customization blocks.
     */
    protected final static int sectionMargin = ToolsCore.dpToPx(8);
    protected final static int tagMargin = ToolsCore.dpToPx(2);
    protected final static int cellPadding = ToolsCore.dpToPx(8);
    protected SavedCartActivity activity;
    protected OrderCore.GetCartResponse response;
    /**
     * Resolved once in the constructor and reused for every customization TextView a subclass
     * creates.
     */
    protected final Typeface typeface;

    CartRowBuilder(SavedCartActivity activity, OrderCore.GetCartResponse response) {
        this.activity = activity;
        this.response = response;

        this.typeface = ViewStyler.getTypeface(activity);
    }

    /**
     * Draws a value as a tag, using a background and a text color taken from config color strings.
     * The existing layout params are cast to LinearLayout.LayoutParams, so the TextView must
     * already sit inside a LinearLayout, or the cast throws ClassCastException.
     */
    private void applyTag(TextView textView, String value, String bg, String fg) {
        textView.setBackground(ViewStyler.createTagBackground(bg));
        textView.setTextColor(ToolsCore.fromHtml(fg));
        textView.setText(value);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.setMargins(0, tagMargin, 0, tagMargin);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    protected void loadCover(ProductCore.CartProduct cartProduct, ImageView cartProductImage) {

        // The config maps the "small" size to a key in the cover map. If the cover is null or has
        // no entry under that key, no image is loaded and no click listener is attached.
        String sizeName = G.getConfig().image_types.get("small");
        if (cartProduct.cover != null && cartProduct.cover.containsKey(sizeName)) {
            ImageCore.Image image = cartProduct.cover.get(sizeName);

            if (image != null) {
                ImageLoader.loadWithPlaceholder(activity, image.url, cartProductImage, R.drawable.placeholder);
            }

            // Tapping opens the product only when the response sets cover_clickable to 1. The
            // check runs only after a cover entry of the right size was found.
            if(response.data.cover_clickable == 1) {
                cartProductImage.setOnClickListener(v ->
                        activity.openProduct(cartProduct.id_product, cartProduct.id_product_attribute, cartProduct.name));
            }
        }
    }

    protected void bindProductLabels(ProductCore.CartProduct cartProduct, TextView cartProductName, TextView cartProductReference, TextView cartProductISBN, TextView cartProductEAN, TextView cartProductUPC, TextView cartProductAttributes) {
        ViewStyler.setStyledText(cartProductName, cartProduct.name);
        // The text direction follows the current language's is_rtl flag, so RTL text is laid out
        // correctly even when it contains Latin characters.
        cartProductName.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);

        // The same rule applies to all four identifiers. A null or empty value hides its view.
        // Otherwise the matching colored_* flag in the response picks a config-colored tag (flag
        // is 1) or plain styled text.
        if(ToolsCore.isNullOrEmpty(cartProduct.reference)) cartProductReference.setVisibility(View.GONE);
        else {
            if(response.data.colored_reference == 1) applyTag(cartProductReference, cartProduct.reference, G.getConfig().colors.reference_bg, G.getConfig().colors.reference_fg);
            else ViewStyler.setStyledText(cartProductReference, cartProduct.reference);

            cartProductReference.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }

        if(ToolsCore.isNullOrEmpty(cartProduct.isbn)) cartProductISBN.setVisibility(View.GONE);
        else {
            if(response.data.colored_isbn == 1) applyTag(cartProductISBN, cartProduct.isbn, G.getConfig().colors.isbn_bg, G.getConfig().colors.isbn_fg);
            else ViewStyler.setStyledText(cartProductISBN, cartProduct.isbn);

            cartProductISBN.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }

        if(ToolsCore.isNullOrEmpty(cartProduct.ean13)) cartProductEAN.setVisibility(View.GONE);
        else {
            if(response.data.colored_ean13 == 1) applyTag(cartProductEAN, cartProduct.ean13, G.getConfig().colors.ean13_bg, G.getConfig().colors.ean13_fg);
            else ViewStyler.setStyledText(cartProductEAN, cartProduct.ean13);

            cartProductEAN.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }

        if(ToolsCore.isNullOrEmpty(cartProduct.upc)) cartProductUPC.setVisibility(View.GONE);
        else {
            if(response.data.colored_upc == 1) applyTag(cartProductUPC, cartProduct.upc, G.getConfig().colors.upc_bg, G.getConfig().colors.upc_fg);
            else ViewStyler.setStyledText(cartProductUPC, cartProduct.upc);

            cartProductUPC.setTextDirection(G.getLanguage().is_rtl == 1 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }

        // Unlike the identifiers, attributes are never drawn as tags and get no explicit text
        // direction.
        if(ToolsCore.isNullOrEmpty(cartProduct.attributes))
            cartProductAttributes.setVisibility(View.GONE);
        else ViewStyler.setStyledText(cartProductAttributes, cartProduct.attributes);
    }
}
