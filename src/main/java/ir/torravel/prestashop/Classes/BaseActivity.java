package ir.torravel.prestashop.Classes;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ir.torravel.prestashop.CoreClasses.Tr;

public class BaseActivity extends Activity {
    /**
     * The request that saves the cart, while it runs.
     */
    protected Thread saveRequest;

    /**
     * Called on the main thread with each web service reply. A reply without connection or body
     * is refused with a short message; any other is accepted for the subclass to handle.
     */
    public boolean onServiceResponse(boolean hasInternet, String tag, String baseUrl, String response) {
        if (!hasInternet || response == null) {
            Toast.makeText(this, Tr.trans("No connection to the shop"), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Hands the product target back to the screen that started this one, which opens it.
     */
    void openProduct(int id_product, int id_product_attribute, String name) {
        Intent intent = new Intent();
        new NavigationIntentBuilder(intent).gotoProduct(id_product, id_product_attribute, name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
