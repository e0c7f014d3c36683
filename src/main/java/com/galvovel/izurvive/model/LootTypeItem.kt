package com.galvovel.izurvive.model

/**
 * A loot type entry with its icons and enabled state.
 *
 * @property type Loot type key.
 * @property name Display name.
 * @property zIndex Drawing order.
 * @property iconResId Drawable resource id of the icon.
 * @property simpleIconResId Drawable resource id of the simple icon.
 * @property enabled Whether the item is enabled.
 */
sealed class LootTypeItem(
    open val type: String,
    open val name: String,
    open val zIndex: Int,
    open val iconResId: Int,
    open val simpleIconResId: Int,
    open val enabled: Boolean,
)
