/*
 * Initializes the Google Mobile Ads SDK at most once per instance: a mutex serializes callers,
 * consent is requested first, and the caller suspends until the SDK's init listener resumes it.
 */
package app.ads3

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.suspendCoroutine
import log.AppLog

class AdMobInitializer(private val consentManager: ConsentManager) {

    private val mutex = Mutex()
    private var initialized = false

    suspend fun initialize(activity: FragmentActivity) {
        mutex.withLock {
            if (initialized) {
                AppLog.info("AdMob already initialized")
                return
            }
            consentManager.requestConsent(activity)
            AppLog.info("Admob init started")
            suspendCoroutine { continuation ->
                MobileAds.initialize(activity, AdMobInitListener(continuation))
            }
            // Set only after the listener resumes, so an attempt that throws earlier leaves the
            // flag false and the next caller retries.
            initialized = true
        }
    }
}
