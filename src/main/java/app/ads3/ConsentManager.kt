/*
 * Runs the User Messaging Platform consent update and reports whether ads may be requested.
 * requestConsent publishes the privacy-options status, starts an info update and suspends until
 * the success listener, the failure listener or an immediate canRequestAds check resumes it; a
 * shared AtomicBoolean lets only the first of these resume.
 */
package app.ads3

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import log.AppLog

class ConsentManager() {

    /**
     * Null until the first requestConsent call, then true only when the status is REQUIRED.
     */
    val privacyOptionsRequired = MutableStateFlow<Boolean?>(null)

    suspend fun requestConsent(activity: Activity): Boolean {
        AppLog.info("Request consent if required")
        // Guards against resuming the continuation more than once
        val consentInitialized = AtomicBoolean()

        val consentRequestParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Published from cached consent state before the update, so observers get a value at once.
        updatePrivacyOptionsState(consentInformation)
        return suspendCoroutine<Boolean> { continuation ->

            consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                ConsentInfoSuccessListener(this, consentInformation, activity, consentInitialized, continuation),
                ConsentInfoFailureListener(consentInformation, this, consentInitialized, continuation)
            )

            AppLog.info("Can request ads: ${consentInformation.canRequestAds()}")

            // If stored consent already allows ads, resume with true now instead of waiting for
            // the callbacks; getAndSet claims the single resume.
            if (consentInformation.canRequestAds() && !consentInitialized.getAndSet(true)) {
                continuation.resume(true)
            }
        }
    }

    fun updatePrivacyOptionsState(consentInformation: ConsentInformation) {
        val isRequired = consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        privacyOptionsRequired.value = isRequired
    }

}
