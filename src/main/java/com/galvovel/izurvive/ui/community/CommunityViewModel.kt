/*
 * Emits whether any owned pack removes ads, recomputed on each packsFlow emission.
 */
package com.galvovel.izurvive.ui.community

import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.data.pack.PurchaseManager
import kotlinx.coroutines.flow.map

class CommunityViewModel(
	purchaseManager: PurchaseManager
) : ViewModel() {
	val noAdsState = purchaseManager.packsFlow.map { packs -> packs.any { it.hasAdsRemoval && it.isOwned } }
}
