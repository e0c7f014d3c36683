package com.galvovel.izurvive.ui.community

import androidx.lifecycle.ViewModel
import com.android.billingclient.api.c_2
import purchase.Entitlement
import status.StatusFlow

class CommunityViewModel(
	billingClient: c_2
) : ViewModel() {
	/**
	 * Status flow for the NO_ADS entitlement, taken from the billing client.
	 */
	val noAdsState = billingClient.m(Entitlement.NO_ADS) as StatusFlow
}
