package com.galvovel.izurvive.ui.wiki

import androidx.lifecycle.ViewModel
import com.android.billingclient.api.c_2
import purchases.ProductId

class WikiViewModel(myBillingClient: c_2) : ViewModel() {
    /**
     * No initial null is emitted here, unlike the premium product in the shop.
     */
    val noAdsPurchase = myBillingClient.m(ProductId.NO_ADS)
}
