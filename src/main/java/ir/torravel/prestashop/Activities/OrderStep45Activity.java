/*
 * Shows the checkout's cart read-only. onCreate lays out the screen and posts a get_cart request,
 * and WebServiceClient hands the reply back on the main thread to onServiceResponse. That method
 * passes get_cart replies to showCart. showCart decodes the reply, renders the products and
 * vouchers with the coloured or plain summary that the shop's config picks, and then adds the save
 * button for the cart data.
 */
package ir.torravel.prestashop.Activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.alloomarket.R;

import java.util.HashMap;

import ir.torravel.prestashop.Classes.ColoredOrderSummary;
import ir.torravel.prestashop.Classes.ReadOnlyOrderSummary;
import ir.torravel.prestashop.Classes.SavedCartActivity;
import ir.torravel.prestashop.Classes.WebServiceClient;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.OrderCore;

/**
 * The read-only order summary of the checkout: asks the shop for the cart and shows it.
 */
public class OrderStep45Activity extends SavedCartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to exist before the reply arrives, because showCart looks up its
        // containers by id.
        setContentView(R.layout.activity_order_step45);
        WebServiceClient.request(this, "get_cart", new HashMap<>());
    }

    @Override
    public boolean onServiceResponse(boolean hasInternet, String tag, String baseUrl, String response) {
        // When the parent refuses the reply, handling stops here and false goes back, so showCart
        // never runs on it.
        if (!super.onServiceResponse(hasInternet, tag, baseUrl, response))
            return false;

        // Replies are matched on baseUrl, the service path, and not on tag, which WebServiceClient
        // sets to the activity's class name; other accepted replies still return true.
        if ("get_cart".equals(baseUrl)) showCart(response);

        return true;
    }

    private void showCart(String response) {
        OrderCore.GetCartResponse cart = ToolsCore.jsonDecode(response, OrderCore.GetCartResponse.class);
        // If the reply isn't JSON of this shape or has no data, it only gets the general failure
        // toast: nothing is rendered and no save button is added.
        if (cart == null || cart.data == null) {
            ToolsCore.operationFailed();
            return;
        }
        ViewGroup products = findViewById(R.id.orderStep45ProductsContainer);
        ViewGroup vouchers = findViewById(R.id.orderStep45VouchersCard);
        // Only custom_colors_enabled == 1 picks the coloured cards; 0 or any other value picks the
        // plain ones.
        if (G.hasCustomColors()) {
            ColoredOrderSummary summary = new ColoredOrderSummary(this, cart);
            summary.renderProducts(products);
            summary.renderVouchers(vouchers);
        } else {
            ReadOnlyOrderSummary summary = new ReadOnlyOrderSummary(this, cart);
            summary.renderProducts(products);
            summary.renderVouchers(vouchers);
        }
        addSaveButton(cart.data);
    }
}
