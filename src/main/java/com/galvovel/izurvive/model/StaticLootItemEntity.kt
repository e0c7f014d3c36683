/*
 * Holds one named static-loot group with its draw order, primary usage and raw objects.
 */
package com.galvovel.izurvive.model

data class StaticLootItemEntity(
    val name: String,
    val zIndex: Int,
    val primaryUsage: String,
    val objects: List<StaticLootObjecEntity>
)
