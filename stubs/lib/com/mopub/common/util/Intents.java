/*
 * Stand-in for the MoPub SDK's intent helper (see com/mopub/common/MoPub.java here).
 */
package com.mopub.common.util;

import android.content.Context;
import android.content.Intent;

public class Intents {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
