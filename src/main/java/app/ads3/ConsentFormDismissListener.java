/*
 * Finishes the consent flow once the consent form closes, with or without an error. It logs the
 * outcome and whether ads may be requested, lets ConsentManager refresh its privacy-options state,
 * and then resumes the waiting coroutine with canRequestAds. The AtomicBoolean comes from
 * ConsentInfoSuccessListener; whichever holder of that flag reaches getAndSet first does the
 * resume.
 */
package app.ads3;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.coroutine.CancellableContinuation;
import app.util2.Utils;
import log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AtomicBoolean $called$inlined;
    public final CancellableContinuation $continuation;
    public final ConsentInformation $consentInformation;
    public final ConsentManager $consentManager;

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            AppLog.logger.warnException(new IllegalStateException(Utils.joinFour(
                    "Retrieving consent failed due to error ", formError.getErrorCode(), ": ",
                    formError.getMessage())));
            AppLog.logger.info(
                    "Retrieving consent failed - can request ads: " + this.$consentInformation.canRequestAds());
        } else {
            AppLog.logger.info("Retrieving consent completed - can request ads: " + this.$consentInformation.canRequestAds());
        }
        // The refresh runs on both the error and the success path, and before the once-only check,
        // so it happens even when the continuation was already resumed elsewhere.
        this.$consentManager.updatePrivacyOptionsState(this.$consentInformation);
        // getAndSet returns the old value: the first call sees false and resumes, and any later
        // call sees true and skips, so the continuation gets a single result.
        if (!this.$called$inlined.getAndSet(true)) {
            Boolean valueOf = Boolean.valueOf(this.$consentInformation.canRequestAds());
            this.$continuation.resumeWith(valueOf);
        }
    }

    public ConsentFormDismissListener(ConsentInformation consentInformation,
                                      ConsentManager consentManager,
                                      AtomicBoolean atomicBoolean,
                                      CancellableContinuation cancellableContinuation) {
        this.$consentInformation = consentInformation;
        this.$consentManager = consentManager;
        this.$called$inlined = atomicBoolean;
        this.$continuation = cancellableContinuation;
    }
}
