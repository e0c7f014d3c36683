/*
 * Builds the shop's view model from a real PurchaseManager and ShopMarketingManager over the
 * billing stub. It then binds the packs through ShopPacksAdapter, outside any screen, to check
 * titles and badges. PurchaseManager is given Dispatchers.Unconfined, and the test expects the
 * first packs value to already carry the stub's prices. The sale and the promoted pack are passed
 * to ShopMarketingManager directly. This lets each badge be traced to one pack id.
 */
package com.galvovel.izurvive.ui.shop

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.pack.PackFactory
import com.galvovel.izurvive.data.pack.PackPurchaseCache
import com.galvovel.izurvive.data.pack.PackSale
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.data.pack.ShopSale
import com.galvovel.izurvive.databinding.ItemShopPackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShopViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Clears test purchases, so the billing stub reports none and every pack starts unowned.
     */
    @Before
    fun unpaid() {
        BillingClient.setTestPurchases(emptyList())
    }

    @Test
    fun `the shop lists the paid packs with prices, a sale badge and a promoted badge`() = runBlocking {
        val purchaseManager = PurchaseManager(context, PackFactory(context), PackPurchaseCache(context), Dispatchers.Unconfined)
        // A sale that ends three days from now, so it is still running. It has a badge text for
        // tactical_pack only.
        val sale = ShopSale(
            "sale", Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3)), "Sale", "On sale",
            listOf(PackSale("tactical_pack", "Sale badge"))
        )
        // playstyle_pack is named as the promoted pack, so only its row should show the promoted
        // badge.
        val viewModel = ShopViewModel(ShopMarketingManager(context, purchaseManager, "playstyle_pack", sale), purchaseManager)

        val packs = viewModel.packs.first()
        assertEquals(listOf("ad_removal", "tactical_pack", "playstyle_pack"), packs.map { it.id })
        assertTrue(packs.all { it.skuDetails?.price != null && !it.isOwned })
        assertFalse(viewModel.premiumState.value)

        val adapter = ShopPacksAdapter({}, {})
        adapter.updatePacks(packs, viewModel.packsList, viewModel.shopMarketingManager.promotedPackId)
        adapter.setHintVisible(true)
        // Four rows: the hint at position 0 plus the three packs. Pack i of the list binds at
        // position i + 1.
        assertEquals(4, adapter.itemCount)

        // Rows are created against a parent RecyclerView whose context carries the app theme, as
        // in the shop screen.
        val parent = RecyclerView(ContextThemeWrapper(context, R.style.Theme_App)).apply { layoutManager = LinearLayoutManager(context) }
        fun bind(position: Int): ItemShopPackBinding {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            return (holder as ShopPacksAdapter.PackViewHolder).binding
        }
        // Position 1 is ad_removal, shown under the premium pack title. It is neither on sale nor
        // promoted nor owned, so no badge or unlocked mark shows.
        val premium = bind(1)
        assertEquals(context.getString(R.string.shop_premium_pack_title), premium.titleText.text.toString())
        assertFalse(premium.saleText.isVisible || premium.promotedText.isVisible || premium.unlockedImage.isVisible)
        // Position 2 is tactical_pack, the one pack the sale names, so only its row shows the sale
        // badge with the sale's text.
        val tactical = bind(2)
        assertTrue(tactical.saleText.isVisible)
        assertEquals("Sale badge", tactical.saleText.text.toString())
        assertFalse(tactical.promotedText.isVisible)
        // Position 3 is playstyle_pack, the promoted pack, which the sale does not name.
        val playstyle = bind(3)
        assertTrue(playstyle.promotedText.isVisible)
        assertFalse(playstyle.saleText.isVisible)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
