package ir.torravel.prestashop.Classes;

import com.google.android.material.card.MaterialCardView;

import ir.torravel.prestashop.CoreClasses.ToolsCore;
import ir.torravel.prestashop.G;

public class CardStyler {
    /**
     * The custom colours' card: a thin border in cards_border, rounded corners, no shadow.
     */
    public static void applyStyle(MaterialCardView card) {
        card.setStrokeColor(ToolsCore.fromHtml(G.getConfig().custom_colors.cards_border));
        card.setStrokeWidth(ToolsCore.dpToPx(1));
        card.setRadius(ToolsCore.dpToPx(8));
        card.setCardElevation(0);
    }
}
