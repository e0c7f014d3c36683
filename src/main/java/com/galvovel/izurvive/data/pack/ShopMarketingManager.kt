package com.galvovel.izurvive.data.pack

import android.content.Context
import android.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.galvovel.izurvive.model.SkinPack
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date
import java.util.concurrent.TimeUnit

class ShopMarketingManager(
    context: Context,
    private val purchaseManager: PurchaseManager,
    val promotedPackId: String?,
    private val shopSale: ShopSale?,
) {
    /**
     * Everything below is stored in the default shared preferences file, so these keys must not
     * clash with others there.
     */
    private val rxPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * Preference for storing the ID of the last promoted pack whose banner was shown to the user.
     * Used to determine if a new banner needs to be displayed.
     */
    private val lastPackBannerPref = rxPreferences.getString("shop_marketing_last_pack_banner")
    private val lastPackBadgePref = rxPreferences.getString("shop_marketing_last_pack_badge")
    /**
     * The default of 0 makes the first nudge due at once.
     */
    private val lastNudgeShownPref = rxPreferences.getLong("shop_marketing_last_nudge_shown", 0L)
    private val lastSaleBannerPref = rxPreferences.getString("shop_marketing_last_sale_pack_banner")

    companion object {
        // 31 days is 2,678,400,000 ms.
        private val NUDGE_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(31)
    }

    /**
     * Helper function to check if a sale is still active based on its end date.
     *
     * @param sale The ShopSale to check.
     * @return True if the sale's end date is in the future, false otherwise.
     */
    private fun isNotExpired(sale: ShopSale): Boolean {
        // A sale that ends exactly now already counts as expired.
        return sale.endDate.after(Date())
    }

    fun saveLastPackBanner() {
        // When nothing is promoted, "" is stored, the same value the observers substitute for
        // null.
        lastPackBannerPref.set(promotedPackId ?: "")
    }

    fun recordNudgeShown() {
        lastNudgeShownPref.set(System.currentTimeMillis())
    }

    fun saveLastSaleBanner() {
        lastSaleBannerPref.set(shopSale?.id ?: "")
    }

    fun saveLastPackBadge() {
        lastPackBadgePref.set(promotedPackId ?: "")
    }

    fun getActiveSale(): ShopSale? {
        val sale = shopSale
        return if (sale != null && isNotExpired(sale)) sale else null
    }

    fun getPromotedPack(): SkinPack? {
        if (promotedPackId.isNullOrEmpty()) return null
        // Once saveLastPackBanner has stored this id, the promotion is hidden.
        if (promotedPackId == lastPackBannerPref.get()) return null // Already seen this promotion

        // Reads the current snapshot of packsFlow. Gives null if the promoted id is not in the
        // list.
        return purchaseManager.packsFlow.value.find { it.id == promotedPackId }
    }

    fun shouldShowNudge(): Boolean {
        val hasPurchased = purchaseManager.hasPurchasedPack
        val lastShown = lastNudgeShownPref.get()
        // If the nudge was last shown at T, it is due again only strictly after T + 2,678,400,000
        // ms.
        val diff = System.currentTimeMillis() > lastShown + NUDGE_INTERVAL_MILLIS

        return !hasPurchased && diff
    }

    fun getSaleToBadge(): ShopSale? {
        val sale = shopSale?.takeIf { isNotExpired(it) } ?: return null // No active sale, so no badge.

        // Once saveLastSaleBanner has stored this sale's id, no badge is shown for it.
        if (sale.id == lastSaleBannerPref.get()) return null // This sale has already been seen

        // A badge is shown only while at least one unowned pack is part of the sale.
        val packsToSell = purchaseManager.packsFlow.value.filter { !it.isOwned }
        val hasPacksLeftToBuy =
            packsToSell.any { pack -> sale.packSales.any { it.id == pack.id } }

        return if (hasPacksLeftToBuy) shopSale else null
    }

    /**
     * Re-emits whenever the stored badge id changes. Gives true while the promoted id is non-empty
     * and differs from that stored id.
     */
    fun observeShouldShowPackBanner(): Observable<Boolean> =
        Observable.combineLatest(
            Observable.just(promotedPackId ?: ""),
            lastPackBadgePref.asObservable(),
            { currentPackBanner: String, lastPackBanner: String ->
                currentPackBanner.isNotEmpty() && currentPackBanner != lastPackBanner
            }
        )

    /**
     * Evaluated only when packsFlow emits, so a sale's expiry is noticed at the next pack update.
     */
    fun observeShouldShowShopSaleBadge(): Flow<Boolean> {
        return purchaseManager.packsFlow.map { packs ->
            val activeSale = shopSale?.takeIf { isNotExpired(it) } ?: return@map false

            packs.filter { !it.isOwned }
                .any { pack -> activeSale.packSales.any { it.id == pack.id } }
        }
    }
}
