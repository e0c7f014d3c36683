/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which can't run
 * here: it needs a configured FirebaseApp and its servers. Only the members the app calls; it
 * sends nothing and only remembers whether collection is on, which a test can read.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** For tests: the last value the app set. */
    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
