/*
 * Defines the app's in-app purchases as a fixed set of packs, each with its store SKU, title,
 * subtitle, description, icon, mask image and the activity that sells it. Whether a pack is owned
 * is checked against the inventory held by the shared StorageManager, and a missing inventory
 * counts as not owned. Owning the mega pack also counts as owning the expansion pack. Static
 * helpers combine these checks across all packs to report whether everything is owned or which
 * packs are still for sale.
 */
package com.obvonia.usetool.billing;

import android.app.Activity;
import android.content.Context;

import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.activities.ExpansionPackPaymentActivity;
import com.obvonia.usetool.ui.activities.MegaPackPaymentActivity;

import java.util.ArrayList;

public enum PaymentType {

    /**
     * Arguments follow the constructor order: sku, title, subtitle, description, icon, mask, then
     * the purchase activity class.
     */
    EXPANSION_PACK("extension_pack", R.string.expansion_pack, R.string.get_more_values, R.string.extension_pack_description, R.drawable.expansion_set_white, R.drawable.expansion_set_mask, ExpansionPackPaymentActivity.class),
    MEGA_PACK("mega_pack", R.string.ultimate_pack, R.string.get_bunch_of_new, R.string.mega_pack_description, R.drawable.ultimate_pack_white, R.drawable.ultimate_pack_mask, MegaPackPaymentActivity.class)
    ;

    private final String sku;
    private final int titleRes;
    private final int subtitleRes;
    private int descriptionRes;
    private int iconRes;
    private final Class<?> activityClass;
    private final int maskRes;

    private PaymentType(String sku, int titleRes, int subtitleRes, int descriptionRes, int iconRes, int maskRes, Class<? extends Activity> activityClass) {
        this.sku = sku;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
        this.activityClass = activityClass;
        this.maskRes = maskRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Recursion goes at most one level deep, because MEGA_PACK never falls back to another pack.
     */
    public boolean isPurchased(Context context) {
        final Inventory inventory = StorageManager.getInstance(context).getInventory();
        boolean purchased;
        if (inventory == null) {
            purchased = false;
        } else {
            purchased = inventory.hasPurchase(getSku());
            // the mega pack includes the expansion pack
            if (!purchased && this == EXPANSION_PACK) {
                purchased = MEGA_PACK.isPurchased(context);
            }
        }
        return purchased;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMaskRes() {
        return maskRes;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    /**
     * Stops at the first pack not owned; if no inventory is loaded yet, the result is false.
     */
    public static boolean hasAllPurchased(Context context) {
        boolean result = true;
        for (PaymentType type : values()) {
            if(!type.isPurchased(context)){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Keeps declaration order. If only the mega pack is owned, the list is empty because the
     * expansion pack counts as owned too; if only the expansion pack is owned, it holds just
     * MEGA_PACK.
     */
    public static ArrayList<PaymentType> listUnpurchased(Context context){
        final ArrayList<PaymentType> types = new ArrayList<PaymentType>();
        final PaymentType[] typeValues = values();
        for (int i = 0; i < typeValues.length; i++) {
            final PaymentType typeValue = typeValues[i];
            if (!typeValue.isPurchased(context)) {
                types.add(typeValue);
            }
        }
        return types;
    }
}
