/*
 * Keeps the in-app skin pack catalog in a state flow and keeps each pack's purchase state in step
 * with billing and entitlement sources. The constructor builds a fixed list of packs. For each
 * pack that has both a SKU id and an entitlement, it then starts four coroutines: one collects the
 * entitlement flag from the dispatch holder, and three run syncSkinPack in its three modes. Each
 * coroutine writes through SkinPackUpdater, which replaces the matching pack in packs by id, so
 * observers read all purchase state from this one list.
 */
package shop

import app.connectivity.ContextDependencies
import app.dispatch.DispatchHolder
import app.map.usecase.EntitlementType
import app.map.usecase.PurchaseRepository
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Collectors start as soon as an instance is built and keep running for as long as scope is
 * active.
 */
class SkinShop(
    dependencies: ContextDependencies,
    dispatchHolder: DispatchHolder,
    purchaseManager: PurchaseRepository,
    dispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps a failure in one collector, such as a !! throwing for a missing SKU
     * entry, from cancelling the collectors of other packs.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Property initializers run in order, so this list already exists when init reads packs.value.
     * The default pack has no SKU id or entitlement and is marked free, so it never gets
     * collectors.
     */
    val packs = MutableStateFlow(
        listOf(
            SkinPack(
                id = "default",
                types = listOf(SkinType.DEFAULT),
                name = null,
                description = null,
                entitlement = null,
                skuId = null,
                isFree = true,
            ),
            SkinPack(
                id = "ad_removal",
                entitlement = EntitlementType.SKINPACK_ALPHA,
                skuId = "sku.advertisement.removal",
                types = listOf(
                    SkinType.PREMIUM_LEGACY,
                    SkinType.PREMIUM,
                    SkinType.CHRISTMAS_SANTA_CLAUS,
                ),
                name = dependencies.context.getString(R.string.shop_premium_pack_title),
                description = dependencies.context.getString(R.string.shop_premium_pack_short_description),
                hasAdvertisementRemoved = true,
            ),
            SkinPack(
                id = "tactical_pack",
                entitlement = EntitlementType.SKINPACK_TACTICAL,
                skuId = "sku.pack.tactical",
                types = listOf(
                    SkinType.MEDIC,
                    SkinType.SNIPER,
                    SkinType.DRIVER,
                    SkinType.FARMER,
                ),
                name = dependencies.context.getString(R.string.shop_tactical_pack_title),
                description = dependencies.context.getString(R.string.shop_tactical_pack_short_description),
            ),
            SkinPack(
                id = "playstyle_pack",
                entitlement = EntitlementType.SKINPACK_PLAYSTYLE,
                skuId = "sku.pack.playstyle",
                types = listOf(
                    SkinType.SURVIVOR,
                    SkinType.HERO,
                    SkinType.BANDIT,
                    SkinType.ZOMBIE,
                ),
                name = dependencies.context.getString(R.string.shop_playstyle_pack_title),
                description = dependencies.context.getString(R.string.shop_playstyle_pack_short_description),
            ),
            SkinPack(
                id = "rank_pack",
                entitlement = EntitlementType.SKINPACK_RANK,
                skuId = "premium_subscription",
                types = listOf(
                    SkinType.RANK_1,
                    SkinType.RANK_2,
                    SkinType.RANK_3,
                    SkinType.RANK_4,
                    SkinType.RANK_5,
                    SkinType.RANK_6,
                    SkinType.RANK_7,
                    SkinType.RANK_8,
                    SkinType.RANK_9,
                    SkinType.RANK_10,
                ),
                name = dependencies.context.getString(R.string.shop_rank_pack_title),
                description = dependencies.context.getString(R.string.shop_rank_pack_short_description),
            ),
        )
    )

    /**
     * init reads only the initial list, so a pack added to packs later would get no collectors.
     */
    init {
        for (pack in packs.value) {
            // With the list above, the default pack is skipped, and each of the other four packs
            // gets four coroutines, sixteen in total.
            if (pack.skuId != null && pack.entitlement != null) {
                scope.launch {
                    // Feeds SkinPackUpdater mode 0, which sets isEntitled from the dispatch
                    // holder's flow.
                    dispatchHolder.hasEntitlement(pack.entitlement)
                        .collect(SkinPackUpdater(this@SkinShop, pack, 0))
                }
                // Launch order does not order the updates. Each collector writes a different
                // field, so their writes can arrive in any order.
                scope.launch {
                    syncSkinPack(0, purchaseManager, pack, this@SkinShop)
                }
                scope.launch {
                    syncSkinPack(1, purchaseManager, pack, this@SkinShop)
                }
                scope.launch {
                    syncSkinPack(2, purchaseManager, pack, this@SkinShop)
                }
            }
        }
    }
}
