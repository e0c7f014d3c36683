/*
 * Stand-in for the MoPub SDK's initialization callback (see MoPub.java here).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
