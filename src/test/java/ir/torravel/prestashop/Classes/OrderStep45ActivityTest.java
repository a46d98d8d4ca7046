/*
 * Starts the order summary through Screens and checks what its get_cart reply rendered: three
 * product cards named Linen shirt, Coffee mug and Tote bag, in that order, and a visible vouchers
 * card that shows WELCOME10.
 */
package ir.torravel.prestashop.Classes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alloomarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.torravel.prestashop.Activities.OrderStep45Activity;

@RunWith(RobolectricTestRunner.class)
public class OrderStep45ActivityTest {
    /**
     * Casts to TextView, so the id must name a text view inside the given view; findViewById
     * returns the first match it finds.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheStandInsCart() {
        OrderStep45Activity activity = Screens.startOrderSummary();

        ViewGroup products = activity.findViewById(R.id.orderStep45ProductsContainer);
        assertEquals(3, products.getChildCount());
        assertEquals("Linen shirt", text(products.getChildAt(0), R.id.cartProductLabelName));
        assertEquals("Coffee mug", text(products.getChildAt(1), R.id.cartProductLabelName));
        assertEquals("Tote bag", text(products.getChildAt(2), R.id.cartProductLabelName));
        View vouchers = activity.findViewById(R.id.orderStep45VouchersCard);
        assertEquals(View.VISIBLE, vouchers.getVisibility());
        assertEquals("WELCOME10", text(vouchers, R.id.cartDiscountLabelName));
    }
}
