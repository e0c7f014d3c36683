/*
 * Stand-in for the MoPub SDK 5.17 (com.mopub:mopub-sdk), which the app's AdManager starts. The real
 * SDK sends a consent sync request to its ad server when it starts, so it can't run here. Only the
 * members the app calls: initialization finishes at once, without any request.
 */
package com.mopub.common;

import android.content.Context;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
            SdkInitializationListener sdkInitializationListener) {
        if (sdkInitializationListener != null) {
            sdkInitializationListener.onInitializationFinished();
        }
    }
}
