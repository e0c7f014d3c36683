/*
 * Extends LootTypeItem for animal loot by passing its six shared fields to that constructor and
 * adding the animal objects and an image URL.
 */
package com.galvovel.izurvive.model

data class AnimalLootTypeItem(override val type: String, override val name: String, override val zIndex: Int,
                              override val iconResId: Int, override val simpleIconResId: Int, override val enabled: Boolean,
                              val objects: List<AnimalLootObject>, val imageUrl: String) : LootTypeItem(type, name, zIndex, iconResId, simpleIconResId, enabled)
