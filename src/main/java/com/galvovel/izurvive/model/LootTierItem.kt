package com.galvovel.izurvive.model

/**
 * A loot tier entry with its display name and enabled state.
 *
 * @property tier Tier number.
 * @property color Tier color.
 * @property displayName Display name of the tier.
 * @property enabled Whether the tier is enabled.
 */
data class LootTierItem(
    val tier: Int,
    val color: String,
    val displayName: String,
    val enabled: Boolean,
)
