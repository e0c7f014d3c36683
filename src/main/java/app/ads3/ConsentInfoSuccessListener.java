/*
 * Continues the consent flow after consent information updates successfully: it refreshes
 * ConsentManager's privacy-options state, then asks the User Messaging Platform to load and show
 * the consent form if one is required. It does not resume the coroutine itself; it hands the
 * continuation, the consent information, the manager and the once-only AtomicBoolean to a
 * ConsentFormDismissListener, which resumes once the form closes or no form is needed.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.coroutine.CancellableContinuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final CancellableContinuation $continuation;
    public final Activity $receiver;
    public final AtomicBoolean $called$inlined;
    public final ConsentInformation $consentInformation$inlined;
    public final ConsentManager $consentManager$inlined;

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = this.$consentInformation$inlined;
        ConsentManager consentManager = this.$consentManager$inlined;
        // Refreshing here lets the privacy-options state reflect the newly updated consent
        // information before any form appears; it is refreshed again after dismissal.
        consentManager.updatePrivacyOptionsState(consentInformation);
        // $receiver is the Activity that hosts the form; the same flag object goes on, so the
        // once-only resume rule still holds downstream.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.$receiver,
                new ConsentFormDismissListener(consentInformation, consentManager, this.$called$inlined, this.$continuation));
    }

    public ConsentInfoSuccessListener(ConsentManager consentManager,
                                      ConsentInformation consentInformation,
                                      Activity activity,
                                      AtomicBoolean atomicBoolean,
                                      CancellableContinuation cancellableContinuation) {
        this.$consentManager$inlined = consentManager;
        this.$consentInformation$inlined = consentInformation;
        this.$receiver = activity;
        this.$called$inlined = atomicBoolean;
        this.$continuation = cancellableContinuation;
    }
}
