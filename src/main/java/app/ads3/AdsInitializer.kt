/*
 * Starts only the ad SDK chosen by the AdNetwork value, suspending until that initializer returns.
 */
package app.ads3

import androidx.fragment.app.FragmentActivity
import remoteconfig.RemoteConfigInitializer

class AdsInitializer(
    private val appLovinAdsManager: AppLovinAdsManager,
    private val adMobAdsManager: AdMobInitializer,
    private val adsConsentManager: ConsentManager,
    private val remoteConfigRepository: RemoteConfigInitializer,
) {

    suspend fun initializeAds(activity: FragmentActivity, adNetwork: AdNetwork) {
        // Each initializer keeps its own once-only flag, so repeated calls for one network don't
        // re-run SDK setup.
        when (adNetwork) {
            AdNetwork.LIFT -> appLovinAdsManager.initialize2(activity)
            AdNetwork.ADM -> adMobAdsManager.initialize(activity)
        }
    }
}
