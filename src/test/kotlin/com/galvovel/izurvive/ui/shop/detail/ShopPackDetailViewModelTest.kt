package com.galvovel.izurvive.ui.shop.detail

import android.app.Activity
import android.app.Application
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.galvovel.izurvive.data.pack.PackFactory
import com.galvovel.izurvive.data.pack.PackModule
import com.galvovel.izurvive.data.pack.PackPurchaseCache
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.model.SkinType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class ShopPackDetailViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var purchaseManager: PurchaseManager
    private lateinit var viewModel: ShopPackDetailViewModel

    @Before
    fun openTacticalPack() {
        BillingClient.setTestPurchases(emptyList())
        purchaseManager = PurchaseManager(context, PackFactory(context), PackPurchaseCache(context), Dispatchers.Unconfined)
        val pack = purchaseManager.packsFlow.value.first { it.id == "tactical_pack" }
        viewModel = ShopPackDetailViewModel(
            SavedStateHandle(mapOf("skin_pack" to pack)),
            purchaseManager,
            PackModule().createShopMarketingManager(context, purchaseManager)
        )
    }

    @After
    fun unpaid() {
        BillingClient.setTestPurchases(emptyList())
    }

    @Test
    fun `the detail shows the pack's skins and price, and buying with the stand-in's answer leaves it locked`() = runBlocking {
        val pack = viewModel.skinPackFlow.first()
        assertEquals(listOf(SkinType.MEDIC, SkinType.SNIPER, SkinType.DRIVER, SkinType.FARMER), pack.skinTypes)
        assertEquals(listOf("Medic", "Sniper", "Driver", "Farmer"), pack.skinTypes.map { context.getString(it.nameResId) })
        assertNotNull(pack.skuDetails?.price)

        viewModel.startPurchase(Robolectric.buildActivity(Activity::class.java).setup().get())

        assertFalse(viewModel.skinPackFlow.value.isOwned)
        assertFalse(viewModel.skinPackFlow.value.isPurchasePending)
    }

    @Test
    fun `a purchase set through the stand-in is refused by the signature check`() = runBlocking {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val json = """{"productId":"sku.pack.tactical","purchaseState":0,"purchaseToken":"t1","acknowledged":true}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keyPair.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        BillingClient.setTestPurchases(listOf(Purchase(json, signature)))

        viewModel.startPurchase(Robolectric.buildActivity(Activity::class.java).setup().get())

        assertFalse(viewModel.skinPackFlow.value.isPurchased)
        assertFalse(purchaseManager.hasPurchasedPack)
    }
}
