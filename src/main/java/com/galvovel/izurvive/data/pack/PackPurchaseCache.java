/*
 * Reports whether a skin pack is marked as purchased. It reads a boolean flag, keyed per pack id,
 * from the private "preferences_billing" SharedPreferences file, and opens that file on each call.
 */
package com.galvovel.izurvive.data.pack;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovel.izurvive.model.SkinPack;

public class PackPurchaseCache {
    private Context context;

    public PackPurchaseCache(Context context) {
        this.context = context;
    }

    private String packPreferenceKey(SkinPack pack) {
        String productId = pack.getId();

        // For a pack whose id is "gold", the key is "preferences_billing_gold".
        return "preferences_billing_" + productId;
    }

    public boolean isPurchased(SkinPack pack) {
        SharedPreferences preferences = context.getSharedPreferences("preferences_billing",
                Context.MODE_PRIVATE);

        // A pack with no stored flag reads as not purchased.
        return preferences.getBoolean(packPreferenceKey(pack), false);
    }
}
