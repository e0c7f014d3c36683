/*
 * Applies values from the map fragment's streams to its views, with kind deciding how each value
 * is read. Kinds 2 and 3 take a Boolean for the banner indicator and keep-screen-on. Kind 1 takes
 * a Boolean that shows or hides ads, and kind 0 takes a number for the bottom sheet. Any other
 * kind takes a PackBase that drives the shop banner. Each branch casts without checking, so the
 * stream paired with a kind must emit that type. All state touched lives on the fragment: its
 * binding, its ad views and the view model's shop preferences.
 */
package app.map

import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ads3.AdNetwork
import app.config.AdsConfig
import app.util3.CommonUtils
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction, so one instance serves one stream's value type; mapCoroutine
 * creates a separate instance per kind.
 */
class MapStateCollector3(
    val fragment: MapFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> {
                val isVisible = value as Boolean
                fragment.binding.bannerView.binding.indicator.isVisible = isVisible
            }
            1 -> {
                val showAds = value as Boolean
                with(fragment) {
                    CommonUtils.setVisible(binding.adContainer, showAds)

                    // Network chosen by remote config id, falling back to the default network
                    val networkId = adsManager.adsConfig.remoteConfig.getLong("ad_network_android")
                    // The map is rebuilt on every emission; if two networks shared an id,
                    // associateBy would keep the last one, and an id with no match yields null.
                    val networksById = AdNetwork.entries.associateBy { it.id }
                    val adNetwork = networksById[networkId] ?: AdsConfig.DEFAULT_NETWORK

                    // Drops the AppLovin view when ads are off or another network is selected,
                    // stopping its refresh before detaching it so the old banner does not keep
                    // loading.
                    if (!showAds || adNetwork != AdNetwork.APPLOVIN) {
                        maxAdView?.let {
                            it.stopAutoRefresh()
                            binding.adContainer.removeView(it)
                        }
                        maxAdView = null
                    }
                    // The same cleanup for the AdMob view; both checks can pass together, so with
                    // ads off both views are detached and nulled.
                    if (!showAds || adNetwork != AdNetwork.ADMOB) {
                        adMobView?.let { binding.adContainer.removeView(it) }
                        adMobView = null
                    }

                    // Only these two networks start a banner load, and only while ads are shown.
                    when (adNetwork) {
                        AdNetwork.APPLOVIN -> {
                            if (showAds) {
                                fragment.s().lifecycleScope.launch { app.map.BackgroundTask(1, fragment, adNetwork) }
                            } else {
                                maxAdView?.stopAutoRefresh()
                            }
                        }
                        AdNetwork.ADMOB -> {
                            if (showAds) {
                                fragment.s().lifecycleScope.launch { app.map.AdBannerLoader(fragment, adNetwork) }
                            }
                        }
                    }
                }
            }
            3 -> {
                val isOn = value as Boolean
                fragment.binding.rootView.keepScreenOn = isOn
            }
            0 -> {
                val height = (value as Number).toInt()
                // Passes half the emitted value; for example, a height of 600 passes 300.
                fragment.bottomSheetBehavior.L(height / 2)
            }
            else -> {
                val sale = value as PackBase
                when (sale) {
                    is Sale -> {
                        // The sale banner key is stored only while the shop manager has an active
                        // sale; otherwise the preference is cleared.
                        fragment.mapViewModel.shopMarketingManager.prefs.lastSalePackBanner =
                            if (fragment.mapViewModel.shopMarketingManager.activeSale != null) "winter_2023" else null
                        fragment.binding.bannerContainer.isVisible = true
                        fragment.binding.bannerTitle.text = sale.shopSale.title
                        fragment.binding.bannerSubtitle.text = sale.shopSale.subtitle
                        // Each visible banner variant replays the same shop banner animation after
                        // its texts are set.
                        val animation = AnimationUtils.loadAnimation(
                            fragment.h(),
                            R.anim.shop_banner_animation
                        )
                        fragment.binding.bannerContainer.startAnimation(animation)
                    }
                    is NewPack -> {
                        fragment.mapViewModel.shopMarketingManager.prefs.lastPackBanner = null
                        fragment.binding.bannerContainer.isVisible = true
                        // The title is formatted from a string resource with the skin pack's title
                        // as its single argument.
                        fragment.binding.bannerTitle.text =
                            fragment.q(arrayOf<Any?>(sale.skinPack.title), R.string.shop_banner_new_pack_title)
                        fragment.binding.bannerSubtitle.text =
                            fragment.p(R.string.shop_banner_new_pack_subtitle)
                        val animation = AnimationUtils.loadAnimation(
                            fragment.h(),
                            R.anim.shop_banner_animation
                        )
                        fragment.binding.bannerContainer.startAnimation(animation)
                    }
                    is ShopBannerNudge -> {
                        // Records the current wall-clock time in milliseconds as when the nudge
                        // was last shown.
                        fragment.mapViewModel.shopMarketingManager.prefs.lastNudgeShown = System.currentTimeMillis()
                        fragment.binding.bannerContainer.isVisible = true
                        fragment.binding.bannerTitle.text =
                            fragment.p(R.string.shop_banner_nudge_title)
                        fragment.binding.bannerSubtitle.text =
                            fragment.p(R.string.shop_banner_nudge_subtitle)
                        val animation = AnimationUtils.loadAnimation(
                            fragment.h(),
                            R.anim.shop_banner_animation
                        )
                        fragment.binding.bannerContainer.startAnimation(animation)
                    }
                    else -> {
                        // Any other PackBase subtype hides the banner; a null value never reaches
                        // this branch because the non-null cast above throws first.
                        fragment.binding.bannerContainer.isVisible = false
                    }
                }
            }
        }
    }
}
