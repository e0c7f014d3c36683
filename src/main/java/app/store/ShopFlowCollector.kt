package app.store

import com.galvovel.izurvive.ui.shop.ShopFragment

/**
 * Collects one of the shop view model's flows into the fragment, chosen by [idx].
 */
suspend fun collectShopFlow(fragment: ShopFragment, idx: Int) {
    // Any idx other than 0 or 1 collects packs, and its collector always gets index 2.
    when (idx) {
        0 -> fragment.viewModel.premiumSubscription.collect(ShopStateCollector(fragment, 0))
        1 -> fragment.viewModel.premiumOffer.collect(ShopStateCollector(fragment, 1))
        else -> fragment.viewModel.packs.collect(ShopStateCollector(fragment, 2))
    }
}
