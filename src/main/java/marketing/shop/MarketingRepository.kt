/*
 * Decides which shop promotions to show by combining the first values of entitlement flows from
 * entitlementChecker with the marker and timestamp saved in MarketingPrefs.
 */
package marketing.shop

import app.dispatch.DispatchHolder
import app.map.usecase.EntitlementType
import com.galvovel.izurvive.model.SkinPack
import kotlinx.coroutines.flow.first
import shop.SkinShop
import java.util.Date
import java.util.concurrent.TimeUnit

class MarketingRepository(
    private val prefs: MarketingPrefs,
    private val packRepository: SkinShop,
    private val entitlementChecker: DispatchHolder,
    val activeSale: MarketingConfig?,
) {

    companion object {
        fun isActive(config: MarketingConfig): Boolean {
            val now = Date()
            return config.start.before(now) && config.end.after(now)
        }

        val COOLDOWN_MILLIS = TimeUnit.DAYS.toMillis(31L)
    }

    suspend fun shouldShowNudge(): Boolean {
        val noAdsFlow = entitlementChecker.fetchEntitlement(EntitlementType.NO_ADS)
        val hasNoAds = noAdsFlow.first()
        val shownMillis = prefs.lastNudgeShown ?: 0L

        // Example: with shownMillis at 0 and no NO_ADS entitlement, this returns true. A nudge
        // recorded now keeps it false for 31 days. Owning NO_ADS keeps it false whatever the
        // timestamp.
        return !(hasNoAds || System.currentTimeMillis() <= shownMillis + COOLDOWN_MILLIS)
    }

    suspend fun findCurrentPack(): SkinPack? {
        return null
    }

    suspend fun findActiveSale(): MarketingConfig? {
        val sale = this.activeSale ?: return null
        val isWinterSaleActive = isActive(sale)
        // The sale is skipped once the saved sale banner marker equals this fixed string.
        val isWinterSaleUnread = prefs.lastSalePackBanner != "winter_2023"

        // any stops at the first pack whose entitlement reads false (not owned), so later flows
        // are not read.
        val hasUnownedPack = sale.packs.any { saleItem: PackSale ->
                !entitlementChecker.fetchEntitlement(saleItem.entitlement).first()
            }

        return if (isWinterSaleActive && isWinterSaleUnread && hasUnownedPack) {
            sale
        } else {
            null
        }
    }
}
