/*
 * Gathers loot categories, tiers, the tier overlay settings and icon style and scale into one
 * value.
 */
package com.galvovel.izurvive.model

data class Loot(
    val categories: List<LootCategoryItem>,
    val lootTiers: List<LootTierItem>,
    val lootTiersOverlayEnabled: Boolean,
    val lootTiersAssetsName: String,
    val lootTiersImage: ByteArray?,
    val enabled: Boolean,
    val iconStyle: LootIconStyle,
    val iconScale: Float
) {
    companion object {
        /**
         * Sentinel tier numbers, with -1 for an undefined tier and 999 for a unique one.
         */
        const val LOOT_TIER_UNDEFINED = -1
        const val LOOT_TIER_UNIQUE = 999
    }
}
