/*
 * Builds the fixed catalogue of skin packs for the shop, reading titles and descriptions from
 * string resources through the given Context. createSkinPacks returns a new list on each call,
 * always in the same order: the free default pack first, then three paid packs. Each paid pack is
 * tied to a store product by its skuId. Entitlement is null for all four packs.
 */
package com.galvovel.izurvive.data.pack

import android.content.Context
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType

/**
 * The Context must be able to resolve resources, because every paid pack calls getString while the
 * list is built.
 */
class PackFactory(private val context: Context) {
    /**
     * The list is filled inside apply on a mutable list and returned typed as a read-only List.
     */
    fun createSkinPacks(): List<SkinPack> = mutableListOf<SkinPack>().apply {
        // This is the only free pack. It has no SKU, no texts, and only the DEFAULT skin.
        add(
            SkinPack(
                id = "default",
                skinTypes = listOf(SkinType.DEFAULT),
                title = null,
                entitlement = null,
                shortDescription = null,
                longDescription = null,
                isFree = true,
                skuId = null,
                hasAdsRemoval = false
            )
        )
        // This is the only pack with hasAdsRemoval true. It bundles three skins.
        add(
            SkinPack(
                id = "ad_removal",
                skinTypes = listOf(
                    SkinType.PREMIUM_LEGACY,
                    SkinType.PREMIUM,
                    SkinType.CHRISTMAS_SANTA_CLAUS
                ),
                title = context.getString(R.string.shop_premium_pack_title),
                entitlement = null,
                shortDescription = context.getString(R.string.shop_premium_pack_short_description),
                longDescription = context.getString(R.string.shop_premium_pack_description),
                isFree = false,
                skuId = "sku.advertisement.removal",
                hasAdsRemoval = true
            )
        )
        // The tactical and playstyle packs each bundle four skins. They differ only in ids, texts,
        // SKUs and skin lists.
        add(
            SkinPack(
                id = "tactical_pack",
                skinTypes = listOf(
                    SkinType.MEDIC,
                    SkinType.SNIPER,
                    SkinType.DRIVER,
                    SkinType.FARMER
                ),
                title = context.getString(R.string.shop_tactical_pack_title),
                entitlement = null,
                shortDescription = context.getString(R.string.shop_tactical_pack_short_description),
                longDescription = context.getString(R.string.shop_tactical_pack_description),
                isFree = false,
                skuId = "sku.pack.tactical",
                hasAdsRemoval = false
            )
        )
        // This pack comes last, and callers receive the packs in the order they are added here.
        add(
            SkinPack(
                id = "playstyle_pack",
                skinTypes = listOf(
                    SkinType.SURVIVOR,
                    SkinType.HERO,
                    SkinType.BANDIT,
                    SkinType.ZOMBIE
                ),
                title = context.getString(R.string.shop_playstyle_pack_title),
                entitlement = null,
                shortDescription = context.getString(R.string.shop_playstyle_pack_short_description),
                longDescription = context.getString(R.string.shop_playstyle_pack_description),
                isFree = false,
                skuId = "sku.pack.playstyle",
                hasAdsRemoval = false
            )
        )
    }
}
