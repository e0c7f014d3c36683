/*
 * Holds a loot tier's number, its color string and an optional display name.
 */
package com.galvovel.izurvive.model

data class LootTier(
    val tier: Int,
    val color: String,
    val displayName: String?,
)
