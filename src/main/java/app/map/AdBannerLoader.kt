/*
 * Builds the map screen's banner ad once the fragment's ads manager is initialized, then places it
 * in the fragment's ad container and requests an ad.
 */
package app.map

import android.view.ViewGroup
import app.ads3.AdNetwork
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import coroutines.CoroutineLauncher

class AdBannerLoader(private val fragment: MapFragment, private val adConfig: AdNetwork) {

    suspend fun load() {
        // Initialization is called before the view is created, so the ad request always follows
        // it.
        fragment.adsManager.initializeAds(fragment.requireActivity(), adConfig)
        CoroutineLauncher.yieldNow()
        fragment.adMobView = AdView(fragment.requireContext()).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner fills the container's
            // width and sizes its own height.
            setLayoutParams(ViewGroup.LayoutParams(-1, -2))
            setAdSize(AdSize.i)
            setAdUnitId(fragment.getString(R.string.admob_banner_unit_id))
        }
        // binding!! throws if the view binding is null, so load must run while the fragment's view
        // exists.
        fragment.binding!!.adContainer.addView(fragment.adMobView)
        // The request is sent only after the view is attached to the container.
        fragment.adMobView?.b(AdRequest.Builder().build())
    }
}
