/*
 * Loot type entry that adds its static-loot objects to the fields shared with LootTypeItem; every
 * override is passed unchanged to the superclass constructor.
 */
package com.galvovel.izurvive.model

data class StaticLootTypeItem(
    override val type: String,
    override val name: String,
    override val zIndex: Int,
    override val iconResId: Int,
    override val simpleIconResId: Int,
    override val enabled: Boolean,
    val objects: List<StaticLootObject>
) : LootTypeItem(type, name, zIndex, iconResId, simpleIconResId, enabled)
