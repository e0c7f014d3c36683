package com.galvovel.izurvive.ui.shop

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.map.MapFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shop (P1, P2), the map's ad banner (P3, M16) and the map's ways into the shop (M15), from the
 * program's start with boarding done. The billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun boardingDone() = StartTest.boardingDone()

    @After
    fun unpaid() = BillingClient.setTestPurchases(emptyList())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(activity: MainActivity) = StartTest.screenText(StartTest.screen(activity).requireView())

    /**
     * Launches the app, which lands on the map, then navigates straight to the shop and drains the
     * main looper so the shop fragment is showing before it is returned.
     */
    private fun openShop(): MainActivity {
        val activity = StartTest.launch().get()
        activity.navController.navigate(R.id.shop_fragment)
        idle()
        return activity
    }

    @Test
    fun `the shop lists the packs with the ad-removal hint, a pack's detail shows its price and buying ends unpaid`() {
        val activity = openShop()
        // The list fills asynchronously, so the test waits for one pack title before it reads the
        // whole screen text.
        StartTest.idleUntil { app.getString(R.string.shop_tactical_pack_title) in text(activity) }
        val shown = text(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.shop_ad_removal_hint), app.getString(R.string.shop_premium_pack_title),
            app.getString(R.string.shop_tactical_pack_title))))

        // the pack below the hint opens its detail
        val list = StartTest.screen(activity).requireView().findViewById<RecyclerView>(R.id.shop_packs_rv)
        // Position 0 is the ad-removal hint, so position 1 is the first pack: the premium pack
        // whose description is checked below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.shop_pack_detail_fragment, StartTest.destination(activity))
        // The billing stub prices every requested SKU at €1.99, so the unlock text is built with
        // that price.
        val unlock = app.getString(R.string.shop_pack_unlock_for, "€1.99")
        StartTest.idleUntil { unlock in text(activity) }
        assertTrue(text(activity).contains(app.getString(R.string.shop_premium_pack_description)))

        // No test purchase is set, so the stub's billing flow reports USER_CANCELED. The unlock
        // offer stays on screen and no pack counts as bought.
        StartTest.screen(activity).requireView().findViewById<View>(R.id.purchase_btn).performClick()
        idle()
        assertTrue(unlock in text(activity))
        assertFalse(activity.mainViewModel.purchaseManager.hasPurchasedPack)
    }

    @Test
    fun `the map shows the banner ad, still after an ad-removal purchase whose signature fails`() {
        // The stub's Purchase treats any purchaseState other than 4 as completed, so purchaseState
        // 0 reads as a finished, acknowledged purchase of the ad-removal SKU. It carries a
        // signature that is not valid for it.
        val json = """{"productId":"sku.advertisement.removal","purchaseState":0,"purchaseToken":"t1","acknowledged":true}"""
        BillingClient.setTestPurchases(listOf(Purchase(json, "c2lnbmVkIGVsc2V3aGVyZQ==")))
        val activity = StartTest.launch().get()
        val map = StartTest.screen(activity) as MapFragment
        // Waits until the map has given the banner its unit id, instead of idling a fixed number
        // of times.
        StartTest.idleUntil { map.binding!!.adview.adUnitId != null }

        assertEquals(View.VISIBLE, map.binding!!.adview.visibility)
        assertEquals(app.getString(R.string.mopub_banner_unit_id), map.binding!!.adview.adUnitId)
        // The ad-removal pack stays unowned because its purchase failed the signature check, which
        // is why the banner above is still shown.
        assertFalse(activity.mainViewModel.purchaseManager.packsFlow.value.first { it.hasAdsRemoval }.isOwned)
    }

    @Test
    fun `the map's shop banner and shop button open the shop`() {
        val activity = StartTest.launch().get()
        val banner = (StartTest.screen(activity) as MapFragment).binding!!.shopBannerNotificationView
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(app.getString(R.string.shop_banner_nudge_title) in StartTest.screenText(banner))
        banner.performClick()
        idle()
        assertEquals(R.id.shop_fragment, StartTest.destination(activity))

        activity.navController.popBackStack()
        idle()
        val map = StartTest.screen(activity) as MapFragment
        // the nudge was seen; it comes back a month later
        assertEquals(View.GONE, map.binding!!.shopBannerNotificationView.visibility)
        // With the nudge banner gone, the bottom bar's shop button must still lead to the shop.
        map.binding!!.mapEditBottomBar.binding.shopFab.performClick()
        idle()
        assertEquals(R.id.shop_fragment, StartTest.destination(activity))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartTest.stopBackend()
    }
}
