/*
 * A Button that sets ViewStyler's typeface right after the base constructor has read its layout
 * attributes.
 */
package ir.torravel.prestashop.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button in the app's typeface.
 */
public class CustomButton extends Button {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ViewStyler.getTypeface(context));
    }
}
