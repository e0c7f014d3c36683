/*
 * Resumes a suspended coroutine when AppLovin reports that its SDK has initialized, so the caller
 * can await that callback.
 */
package app.ads3;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.coroutine.CancellableContinuation;
import app.util.lazy.Unit;
import log.AppLog;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final CancellableContinuation $continuation$inlined;

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        AppLog.logger.info("AppLovin init finished");
        // The configuration argument is not read; the continuation receives Unit, so waiting code
        // learns only that setup finished.
        this.$continuation$inlined.resumeWith(Unit.INSTANCE);
    }

    public AppLovinInitListener(CancellableContinuation cancellableContinuation) {
        this.$continuation$inlined = cancellableContinuation;
    }
}
