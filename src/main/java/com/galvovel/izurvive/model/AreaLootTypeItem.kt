/*
 * Extends LootTypeItem with the area loot objects it groups and an image URL, passing the six
 * shared fields straight to the superclass constructor.
 */
package com.galvovel.izurvive.model

data class AreaLootTypeItem(
    override val type: String,
    override val name: String,
    override val zIndex: Int,
    override val iconResId: Int,
    override val simpleIconResId: Int,
    override val enabled: Boolean,
    val objects: List<AreaLootObject>,
    val imageUrl: String
) : LootTypeItem(type, name, zIndex, iconResId, simpleIconResId, enabled)
