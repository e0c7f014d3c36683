/*
 * Ends the consent flow when requesting updated consent information fails. It logs the error and
 * the current ad-request permission, refreshes ConsentManager's privacy-options state from the
 * consent information already held, and still resumes the waiting coroutine with canRequestAds, so
 * a failed update does not leave the caller suspended. The AtomicBoolean passed in decides whether
 * this listener or another holder of the same flag delivers that single result.
 */
package app.ads3;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.coroutine.CancellableContinuation;
import app.util2.Utils;
import log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final CancellableContinuation $continuation;
    public final AtomicBoolean $called$inlined;
    public final ConsentInformation $consentInformation$inlined;
    public final ConsentManager $consentManager$inlined;

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError consentError) {
        // Utils.joinFour joins the prefix, error code, separator and message into one text for the
        // exception sent to the warning log.
        AppLog.logger.warnException(new IllegalStateException(Utils.joinFour(
                "Requesting consent info update failed due to error ", consentError.getErrorCode(),
                ": ", consentError.getMessage())));
        AppLog.logger.info("Requesting consent info update failed - can request ads: " + this.$consentInformation$inlined.canRequestAds());
        this.$consentManager$inlined.updatePrivacyOptionsState(this.$consentInformation$inlined);
        if (!this.$called$inlined.getAndSet(true)) {
            // Only the first holder of the flag gets here; the caller receives canRequestAds as a
            // Boolean even though the update itself failed.
            Boolean valueOf = Boolean.valueOf(this.$consentInformation$inlined.canRequestAds());
            this.$continuation.resumeWith(valueOf);
        }
    }

    public ConsentInfoFailureListener(ConsentInformation consentInformation,
                                      ConsentManager consentManager,
                                      AtomicBoolean atomicBoolean,
                                      CancellableContinuation cancellableContinuation) {
        this.$consentInformation$inlined = consentInformation;
        this.$consentManager$inlined = consentManager;
        this.$called$inlined = atomicBoolean;
        this.$continuation = cancellableContinuation;
    }
}
