/*
 * Drives the order summary's save-cart flow. The toolbar button opens a name dialog, a non-blank
 * name starts a save request, and replies to add_keyuppsavedcarts show a toast or an error dialog;
 * the same name saved a second time is expected to be refused. Other tests cover blank names,
 * cancel, an unreachable shop, and replies fed straight to onServiceResponse.
 */
package ir.torravel.prestashop.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alloomarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ir.torravel.prestashop.Activities.OrderStep45Activity;
import ir.torravel.prestashop.G;

@RunWith(RobolectricTestRunner.class)
public class SaveCartTest {
    /**
     * Started through Screens; the tests expect the save button to be visible on it already.
     */
    private final OrderStep45Activity activity = Screens.startOrderSummary();

    /** Clicks the toolbar button, types the name and presses the dialog's button. */
    private AlertDialog save(String name, int button) {
        // The dialog is taken as the latest one shown, so it has to open synchronously on the
        // click.
        activity.findViewById(R.id.toolbarButton1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.getIdentityEditText)).setText(name);
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted before this helper returns;
        // replies from the background thread still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void savesTheCartUnderATypedName() {
        TextView button = activity.findViewById(R.id.toolbarButton1);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Save cart", button.getText().toString());
        // The nanoTime suffix keeps the name unique, so the first save can't collide with a cart
        // saved earlier under the same name.
        String name = "Weekly " + System.nanoTime();

        AlertDialog dialog = save(name, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Name of the cart", ((TextView) dialog.findViewById(R.id.getIdentityLabel)).getText().toString());
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The cart is saved as " + name + ".", ShadowToast.getTextOfLatestToast());

        // The stand-in holds the cart now, so the same name is refused in the reply's data.
        AlertDialog saveDialog = save(name, DialogInterface.BUTTON_POSITIVE);
        // Waits for a dialog other than the save dialog, then expects the duplicate-name message
        // in it.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != saveDialog);
        assertEquals("A cart named " + name + " is already saved.", latestDialogMessage());
    }

    @Test
    public void blankNameSendsNothingAndCancelCloses() {
        // A name of only spaces is expected to start no request, so saveRequest stays null; cancel
        // closes the dialog and sends nothing either.
        save("   ", DialogInterface.BUTTON_POSITIVE);
        assertNull(activity.saveRequest);
        AlertDialog dialog = save("Kept", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(activity.saveRequest);
    }

    @Test
    public void unreachableShopIsRefusedAndTheButtonKeepsTheLayoutsVisibility() {
        // Port 1 on the loopback address is expected to refuse the connection, so post returns
        // null and the reply arrives with hasInternet false. That gives the no-connection toast,
        // and no cards are rendered.
        G.getConfig().service_url = "http://127.0.0.1:1/";
        OrderStep45Activity screen = Robolectric.buildActivity(OrderStep45Activity.class).setup().get();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No connection to the shop", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.orderStep45ProductsContainer)).getChildCount());

        // With keyuppsavedcarts_can_add 0 the button keeps the layout's own visibility, GONE here,
        // even though a text is given.
        screen.addSaveButton(Screens.cart("{'keyuppsavedcarts_can_add': 0, 'keyuppsavedcarts_add_text': 'Save'}").data);
        assertEquals(View.GONE, screen.findViewById(R.id.toolbarButton1).getVisibility());
    }

    @Test
    public void repliesShowEnvelopeErrorsOrFailure() {
        // Replies are fed in directly. Envelope errors are joined with newlines in one dialog,
        // while text that isn't JSON and a reply without data both end in the failure toast.
        activity.onServiceResponse(true, "t", "add_keyuppsavedcarts", "{'hasError': true, 'errors': ['E1', 'E2']}");
        assertEquals("E1\nE2", latestDialogMessage());
        activity.onServiceResponse(true, "t", "add_keyuppsavedcarts", "<html>");
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        // Clears the last toast, so the next assertion can't pass on the one before it.
        ShadowToast.reset();
        activity.onServiceResponse(true, "t", "add_keyuppsavedcarts", "{'hasError': false}");
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
    }
}
