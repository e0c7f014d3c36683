/*
 * Sets up the AppLovin SDK with MAX mediation once per instance. The public entry takes a mutex,
 * checks a flag, asks ConsentManager for consent, then configures settings and suspends until the
 * SDK's init listener resumes; the flag is set only after that.
 */
package app.ads3

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.galvovel.izurvive.R
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.suspendCoroutine
import log.AppLog

class AppLovinAdsManager(private val consentManager: ConsentManager) {

    private val mutex = Mutex()
    private var initialized = false

    private suspend fun initializeSdk(activity: Activity) {
        AppLog.info("AppLovin init started")

        val sdkKey = activity.getString(R.string.applovin_app_id)

        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()

        // Applied on the shared SDK instance before initialize below: audio muted and the SDK's
        // own terms and privacy flow switched off.
        val settings = AppLovinSdk.getInstance(activity).settings
        settings.isMuted = true
        settings.termsAndPrivacyPolicyFlowSettings.isEnabled = false
        settings.termsAndPrivacyPolicyFlowSettings.privacyPolicyUri = Uri.parse(activity.getString(R.string.privacy_policy_url))

        // Resumed by AppLovinInitListener, so the caller waits here until the SDK reports it is
        // initialized.
        suspendCoroutine { continuation ->
            AppLovinSdk.getInstance(activity)
                .initialize(initConfig, AppLovinInitListener(continuation))
        }
    }

    suspend fun initialize2(activity: FragmentActivity) {
        mutex.withLock {
            if (initialized) {
                AppLog.info("AppLovin already initialized")
                return
            }

            // Consent runs before the SDK starts, so initialization happens only after
            // requestConsent has returned.
            consentManager.requestConsent(activity)
            initializeSdk(activity)
            initialized = true
        }
    }

}
