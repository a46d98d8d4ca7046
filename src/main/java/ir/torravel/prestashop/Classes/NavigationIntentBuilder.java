/*
 * Writes navigation requests as extras onto an Intent supplied by the caller, and starts nothing
 * itself. Each goto method adds a marker key plus its parameters; calling several on one builder
 * leaves several markers on the same Intent.
 */
package ir.torravel.prestashop.Classes;

import android.content.Intent;

public class NavigationIntentBuilder {
    /**
     * Holds the caller's Intent by reference, so every call changes that same object.
     */
    private final Intent intent;

    public NavigationIntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public void gotoCategory(int id_category) {
        intent.putExtra("gotoCategoryPage", "yes");
        intent.putExtra("id_category", id_category);
    }

    public void gotoOrderHistory() {
        intent.putExtra("gotoOrderHistory", "yes");
    }

    public void gotoManufacturer(int id_manufacturer) {
        intent.putExtra("gotoManufacturerPage", "yes");
        intent.putExtra("id_manufacturer", id_manufacturer);
    }

    public void gotoProduct(int id_product, int id_product_attribute, String name) {
        intent.putExtra("gotoProductPage", "yes");
        intent.putExtra("id_product", id_product);
        intent.putExtra("id_product_attribute", id_product_attribute);
        intent.putExtra("name", name);
    }

    /**
     * The tag and URL markers carry the value itself rather than "yes".
     */
    public void gotoTag(String tag) {
        intent.putExtra("gotoTag", tag);
    }

    public void gotoUrlApp(String url, String title) {
        intent.putExtra("gotoUrlApp", url);
        // Both URL methods write the same "title" key, so a later call overwrites an earlier
        // title.
        intent.putExtra("title", title);
    }

    public void gotoUrlBrowser(String url, String title) {
        intent.putExtra("gotoUrlBrowser", url);
        intent.putExtra("title", title);
    }
}
