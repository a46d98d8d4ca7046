/*
 * Checks the two order summaries card by card. Most tests turn a JSON cart into a cart with
 * Screens.cart and render its products with ReadOnlyOrderSummary into a fresh LinearLayout. The
 * custom-colour test starts the whole screen instead, and the cover test waits for the background
 * image load. Expected colours are computed with ToolsCore.fromHtml from the config read out of
 * settings.json, so the assertions follow whatever colours that file holds.
 */
package ir.torravel.prestashop.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alloomarket.R;
import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;

import ir.torravel.prestashop.Activities.OrderStep45Activity;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.G;

@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest {
    /**
     * Gson reads the single quotes leniently. %d takes hide_qty, and %% escapes the percent sign
     * for String.format, which leaves "-20%". Row A has codes, a special price with an old price
     * and a reduction, and status 'out'. Row B has only status 'later'. The third row is a
     * customization of B with quantity 2, one picture and one text field, and one gift follows.
     */
    private static final String CART = "{'hide_qty': %d, 'colored_reference': 1, 'products': ["
            + "{'name': 'A', 'reference': 'R-1', 'isbn': '978-0', 'attributes': 'Red',"
            + " 'availability_display': 'Sold out', 'availability_status': 'out', 'price_display': '$8',"
            + " 'price_display_is_special': 1, 'old_price_display': '$10', 'reduction_display': '-20%%',"
            + " 'quantity': 3, 'total_display': '$24'},"
            + "{'name': 'B', 'availability_display': 'Soon', 'availability_status': 'later',"
            + " 'price_display': '$5', 'quantity': 1, 'total_display': '$5'},"
            + "{'is_customization': 1, 'quantity': 2, 'picture': [{'name': 'Photo', 'url': ''}],"
            + " 'text': [{'name': 'Engraving', 'value': 'Hi'}]}],"
            + "'gifts': [{'name': 'Gift', 'price_display': 'Free', 'quantity': 1, 'total_display': 'Free'}]}";

    /**
     * Built with setup(), so onCreate runs and sends its own get_cart request; the tests use this
     * activity as the context, for its layout, and as the receiver of openProduct's result.
     */
    private final OrderStep45Activity activity = Robolectric.buildActivity(OrderStep45Activity.class).setup().get();

    /**
     * Renders products only, into a container that isn't attached to the screen; the tests expect
     * one child per product or gift card.
     */
    private ViewGroup render(String data) {
        LinearLayout container = new LinearLayout(activity);
        new ReadOnlyOrderSummary(activity, Screens.cart(data)).renderProducts(container);
        return container;
    }

    private static TextView view(View card, int id) {
        return card.findViewById(id);
    }

    private static String text(View card, int id) {
        return view(card, id).getText().toString();
    }

    /**
     * Uses the same parse as the code under test, so the colour ints compare equal.
     */
    private static int color(String html) {
        return ToolsCore.fromHtml(html);
    }

    @Test
    public void defaultCardsShowCodesAvailabilityAndPricesByTheirRules() {
        // hide_qty 0 keeps quantities visible.
        ViewGroup cards = render(String.format(CART, 0));
        View a = cards.getChildAt(0), b = cards.getChildAt(1);
        G.Colors colors = G.getConfig().colors;

        // The reference gets a coloured tag background because colored_reference is 1; the ISBN
        // has no background because colored_isbn is missing from the JSON and so reads as 0.
        assertNotNull(view(a, R.id.cartProductLabelReference).getBackground());
        assertEquals(color(colors.reference_fg), view(a, R.id.cartProductLabelReference).getCurrentTextColor());
        assertNull(view(a, R.id.cartProductLabelISBN).getBackground());
        assertEquals("978-0", text(a, R.id.cartProductLabelISBN));
        // Row A has no EAN or UPC, and both views are expected to be hidden.
        assertEquals(View.GONE, view(a, R.id.cartProductLabelEAN).getVisibility());
        assertEquals(View.GONE, view(a, R.id.cartProductLabelUPC).getVisibility());
        assertEquals("Red", text(a, R.id.cartProductLabelAttributes));
        assertEquals(View.GONE, view(b, R.id.cartProductLabelAttributes).getVisibility());

        // Status 'out' is expected in the danger colour, while B's status 'later' hides B's whole
        // availability row.
        assertEquals("Availability", text(a, R.id.cartProductLabelAvailabilityLabel));
        assertEquals(color(colors.danger_fg), view(a, R.id.cartProductLabelAvailability).getCurrentTextColor());
        assertEquals(View.GONE, b.findViewById(R.id.cartProductAvailabilityContainer).getVisibility());

        // price_display_is_special 1 gives A the reduced-price colour, and B, left at 0, gets the
        // normal price colour. A's old price is struck through; B has no old price or reduction,
        // so both of those containers are hidden.
        assertEquals(color(colors.reduced_price_fg), view(a, R.id.cartProductLabelPriceDisplay).getCurrentTextColor());
        assertEquals(color(colors.price_fg), view(b, R.id.cartProductLabelPriceDisplay).getCurrentTextColor());
        assertTrue((view(a, R.id.cartProductLabelOldPriceDisplay).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, b.findViewById(R.id.cartProductOldPriceContainer).getVisibility());
        assertEquals("-20%", text(a, R.id.cartProductLabelReductionDisplay));
        assertEquals(View.GONE, b.findViewById(R.id.cartProductReductionContainer).getVisibility());
    }

    @Test
    public void customizationRowsQuantitiesAndGifts() {
        ViewGroup cards = render(String.format(CART, 0));
        // Four rows give three cards, because the customization row joins B's card instead of
        // getting one of its own.
        assertEquals(3, cards.getChildCount());
        View a = cards.getChildAt(0), b = cards.getChildAt(1), gift = cards.getChildAt(2);
        assertEquals("3", text(a, R.id.cartProductLabelQuantity));
        assertEquals("$24", text(a, R.id.cartProductLabelTotal));
        // B's card closes on its customization row, and still shows B's own figures.
        assertEquals("1", text(b, R.id.cartProductLabelQuantity));
        assertEquals("$5", text(b, R.id.cartProductLabelTotal));
        ViewGroup inner = b.findViewById(R.id.cartProductInnerContainer);
        // The customization box is the last child of B's inner container. It holds the picture,
        // then the text line built as name + ": " + value, then its own quantity of 2.
        ViewGroup box = (ViewGroup) inner.getChildAt(inner.getChildCount() - 1);
        assertTrue(box.getChildAt(0) instanceof ImageView);
        assertEquals("Engraving: Hi", ((TextView) box.getChildAt(1)).getText().toString());
        assertEquals("2", text(box.getChildAt(2), R.id.cartProductReadOnlyLabelSubQuantity));
        assertEquals("Gift", text(gift, R.id.cartProductLabelName));
        // Gifts show their name and total but no quantity.
        assertEquals(View.GONE, view(gift, R.id.cartProductLabelQuantity).getVisibility());
        assertEquals("Free", text(gift, R.id.cartProductLabelTotal));

        // With hide_qty 1 the box loses its quantity view, which leaves two children, and the
        // product quantities are hidden.
        cards = render(String.format(CART, 1));
        inner = cards.getChildAt(1).findViewById(R.id.cartProductInnerContainer);
        assertEquals(2, ((ViewGroup) inner.getChildAt(inner.getChildCount() - 1)).getChildCount());
        assertEquals(View.GONE, view(cards.getChildAt(0), R.id.cartProductLabelQuantity).getVisibility());
    }

    @Test
    public void customColoursStyleTheCardsAndShowGifts() {
        // Set before the screen starts, because the kind of summary is chosen when the get_cart
        // reply is shown.
        G.getConfig().custom_colors_enabled = 1;
        G.CustomColors colors = G.getConfig().custom_colors;
        // Starts the full screen, so the cart comes from the get_cart reply and not from CART.
        Activity screen = Screens.startOrderSummary();

        ViewGroup cards = screen.findViewById(R.id.orderStep45ProductsContainer);
        assertEquals(3, cards.getChildCount());
        MaterialCardView shirt = (MaterialCardView) cards.getChildAt(0);
        View mug = cards.getChildAt(1);
        assertEquals("Linen shirt", text(shirt, R.id.cartProductCustomName));
        // The card's stroke and the separator before the price both use cards_border.
        assertEquals(color(colors.cards_border), shirt.getStrokeColor());
        assertEquals(color(colors.cards_border), ((ColorDrawable) shirt.findViewById(R.id.cartProductCustomSeparatorBeforePrice).getBackground()).getColor());
        // The delete control is hidden in this read-only summary.
        assertEquals(View.GONE, shirt.findViewById(R.id.cartProductCustomDelete).getVisibility());
        // The shirt's price view holds $30.00 in the old-price colour, and the reduction and
        // final-price views each get their own colour.
        assertEquals("$30.00", text(shirt, R.id.cartProductCustomPriceDisplay));
        assertEquals(color(colors.cart_old_price_fg), view(shirt, R.id.cartProductCustomPriceDisplay).getCurrentTextColor());
        assertEquals(color(colors.cart_discount_fg), view(shirt, R.id.cartProductCustomReductionDisplay).getCurrentTextColor());
        assertEquals(color(colors.cart_final_price_fg), view(shirt, R.id.cartProductCustomFinalPriceDisplay).getCurrentTextColor());
        ViewGroup inner = shirt.findViewById(R.id.cartProductCustomInnerContainer);
        ViewGroup box = (ViewGroup) inner.getChildAt(inner.getChildCount() - 1);
        // The shirt's customization box closes its inner container, as it does on the default
        // cards.
        assertEquals("Embroidery: A.K.", ((TextView) box.getChildAt(1)).getText().toString());

        // For the mug, the price label and the reduction are hidden, and its availability takes
        // the prebuy colour.
        assertEquals(View.GONE, mug.findViewById(R.id.cartProductCustomPriceLabel).getVisibility());
        assertEquals(View.GONE, mug.findViewById(R.id.cartProductCustomReductionDisplay).getVisibility());
        assertEquals(color(colors.prebuy_fg), view(mug, R.id.cartProductCustomAvailabilityDisplay).getCurrentTextColor());
        assertEquals("Tote bag", text(cards.getChildAt(2), R.id.cartProductCustomName));
        // The vouchers card's name view takes cart_vouchers_fg.
        assertEquals(color(colors.cart_vouchers_fg), view(screen.findViewById(R.id.orderStep45VouchersCard), R.id.cartDiscountLabelName).getCurrentTextColor());
    }

    @Test
    public void vouchersCardIsHiddenWithoutDiscounts() {
        // The same card is used for both checks and is set back to visible in between, so the
        // second check can't pass on the first one's result. An empty discounts list and a missing
        // one are both expected to hide the card, which matches hasDiscount.
        View card = activity.findViewById(R.id.orderStep45VouchersCard);
        new ReadOnlyOrderSummary(activity, Screens.cart("{'discounts': []}")).renderVouchers((ViewGroup) card);
        assertEquals(View.GONE, card.getVisibility());
        card.setVisibility(View.VISIBLE);
        new ColoredOrderSummary(activity, Screens.cart("{}")).renderVouchers((ViewGroup) card);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void coverLoadsOverThePlaceholderAndOpensTheProductWhenClickable() {
        // A file URL lets ImageLoader's stream read the cover without any network.
        String cover = Path.of("src/main/res/drawable/placeholder.png").toUri().toString();
        // The cover map is keyed by the image type small_default.
        String product = "{'id_product': 7, 'id_product_attribute': 31, 'name': 'A', 'price_display': '$8',"
                + " 'cover': {'small_default': {'url': '" + cover + "'}}}";
        ImageView image = render("{'cover_clickable': 1, 'products': [" + product + "]}").getChildAt(0).findViewById(R.id.cartProductCover);
        // The placeholder is set at once, and the loaded bitmap replaces it later on the main
        // thread, so the test waits for the drawable to change.
        Drawable placeholder = image.getDrawable();
        Screens.waitFor(() -> image.getDrawable() != placeholder);

        // With cover_clickable 1 the click goes through openProduct: the activity finishes with
        // RESULT_OK and an intent carrying the product's ids.
        image.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("yes", shadowOf(activity).getResultIntent().getStringExtra("gotoProductPage"));
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("id_product", 0));
        assertEquals(31, shadowOf(activity).getResultIntent().getIntExtra("id_product_attribute", 0));

        // With cover_clickable 0, no click listener is attached.
        View notClickable = render("{'cover_clickable': 0, 'products': [" + product + "]}").getChildAt(0).findViewById(R.id.cartProductCover);
        assertFalse(notClickable.hasOnClickListeners());
    }
}
