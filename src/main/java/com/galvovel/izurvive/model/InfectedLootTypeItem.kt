/*
 * Describes an infected loot type as a LootTypeItem that adds its infected loot objects and an
 * image URL, passing each shared field straight to the base constructor.
 */
package com.galvovel.izurvive.model

data class InfectedLootTypeItem(
    override val type: String,
    override val name: String,
    override val zIndex: Int,
    override val iconResId: Int,
    override val simpleIconResId: Int,
    override val enabled: Boolean,
    val objects: List<InfectedLootObject>,
    val imageUrl: String,
) : LootTypeItem(
    type = type,
    name = name,
    zIndex = zIndex,
    iconResId = iconResId,
    simpleIconResId = simpleIconResId,
    enabled = enabled
)
