package ir.torravel.prestashop.Classes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.alloomarket.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import ir.torravel.prestashop.Activities.OrderStep45Activity;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;

/**
 * Starts the app's screens against the shop stand-in (stubs/ShopService.java, which must run).
 */
final class Screens {
    static OrderStep45Activity startOrderSummary() {
        OrderStep45Activity activity = Robolectric.buildActivity(OrderStep45Activity.class).setup().get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.orderStep45ProductsContainer)).getChildCount() > 0);
        return activity;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A cart reply with the given data, as get_cart answers it. */
    static OrderCore.GetCartResponse cart(String data) {
        return ToolsCore.jsonDecode("{\"data\":" + data + "}", OrderCore.GetCartResponse.class);
    }
}
