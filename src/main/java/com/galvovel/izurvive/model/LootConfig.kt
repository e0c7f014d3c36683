/*
 * Holds the loot tier list as one immutable value.
 */
package com.galvovel.izurvive.model

data class LootConfig(
    val tiers: List<LootTier>
)
