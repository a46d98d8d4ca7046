/*
 * Lets the user save the current cart under a chosen name. addSaveButton shows a toolbar button
 * when the server data allows it. Tapping the button opens a name dialog, and confirming a
 * non-blank name sends the add_keyuppsavedcarts request. The reply returns through
 * onServiceResponse, which routes it by baseUrl to handleSaveResponse to show errors or an info
 * message.
 */
package ir.torravel.prestashop.Classes;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alloomarket.R;

import ir.torravel.prestashop.CoreClasses.SimpleResponseCore;
import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.CoreClasses.Tr;
import ir.torravel.prestashop.G;
import ir.torravel.prestashop.PrestaShopClasses.CartCore;

import java.util.HashMap;

public class SavedCartActivity extends BaseActivity {

    /**
     * The dialog layout is inflated with no parent, and its heading comes from the server prompt.
     * A blank or whitespace-only name is ignored: the dialog closes without sending anything.
     */
    private void showNameDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.get_identity, null);

        // Set title
        ViewStyler.setStyledText(dialogLayout.findViewById(R.id.getIdentityLabel), title);

        final EditText editText = dialogLayout.findViewById(R.id.getIdentityEditText);

        builder.setView(dialogLayout);

        builder.setPositiveButton(Tr.trans("OK"), (dialog, id) -> {
            String name = editText.getText().toString();
            if(!ToolsCore.isNullOrWhiteSpace(name)) saveCart(name);
        });

        builder.setNegativeButton(Tr.trans("Cancel"), (dialog, id) -> dialog.cancel());

        ViewStyler.showDialog(builder.create(), true);
    }

    /**
     * Errors are checked at two levels, first on the response and then on its data. A response
     * that cannot be decoded, or one with neither errors nor data, ends in operationFailed.
     */
    private void handleSaveResponse(String response) {
        SimpleResponseCore.SimpleResponse saveResponse = ToolsCore.jsonDecode(response, SimpleResponseCore.SimpleResponse.class);
        if(saveResponse != null) {
            if(saveResponse.hasError) {
                ToolsCore.displayErrors(this, saveResponse.errors);
            } else if(saveResponse.data != null) {
                if(saveResponse.data.hasError) ToolsCore.displayErrors(this, saveResponse.data.errors);
                else {
                    ToolsCore.displayInfo(saveResponse.data.message);
                }
            } else {
                ToolsCore.operationFailed();
            }
        } else {
            ToolsCore.operationFailed();
        }
    }
    private void saveCart(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        // The request handle is kept in saveRequest. The reply is matched later in
        // onServiceResponse by the same "add_keyuppsavedcarts" value.
        this.saveRequest = WebServiceClient.request(this, "add_keyuppsavedcarts", params);
    }
    protected void addSaveButton(CartCore.CommonGetCartData data) {
        // When keyuppsavedcarts_can_add is 0 the toolbar button is left untouched. The button text
        // and dialog title both come from the cart data.
        if(data.keyuppsavedcarts_can_add == 0) return;
        String dialogTitle = data.keyuppsavedcarts_add_prompt;

        CustomButton button = findViewById(R.id.toolbarButton1);
        button.setText(data.keyuppsavedcarts_add_text);
        button.setTextColor(ToolsCore.fromHtml(G.getConfig().colors.header_icons));
        button.setVisibility(View.VISIBLE);

        // The same 8dp value serves as both the outer margin and the inner padding of the toolbar
        // button.
        final int padding = ToolsCore.dpToPx(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(padding, padding, padding, padding);
        button.setLayoutParams(params);
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(ViewStyler.createBorderedBackground(G.getConfig().colors.primary,3, G.getConfig().colors.header_icons, 1));
        button.setOnClickListener(v -> {
            showNameDialog(dialogTitle);
        });
    }

    @Override
    public boolean onServiceResponse(boolean hasInternet, String tag, String baseUrl, String response) {
        // When the base handler returns false, that result is returned at once and the save reply
        // is not processed. Routing uses baseUrl, not tag.
        if(!super.onServiceResponse(hasInternet, tag, baseUrl, response))
            return false;

        if("add_keyuppsavedcarts".equals(baseUrl)) handleSaveResponse(response);

        return true;
    }

}
