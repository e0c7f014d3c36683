/*
 * Holds one loot category with its map positions and image URL, passing the six shared fields to
 * the LootTypeItem constructor.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class NatureLootTypeItem(
    override val type: String,
    override val name: String,
    override val zIndex: Int,
    override val iconResId: Int,
    override val simpleIconResId: Int,
    override val enabled: Boolean,
    val positions: List<GeoPoint>,
    val imageUrl: String
) : LootTypeItem(type, name, zIndex, iconResId, simpleIconResId, enabled)
