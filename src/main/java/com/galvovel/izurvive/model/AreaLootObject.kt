/*
 * Holds one named loot object with usage and category tags and its PositionRadius positions.
 */
package com.galvovel.izurvive.model

data class AreaLootObject(
    val name: String,
    val usages: List<String>,
    val categories: List<String>,
    val positions: List<PositionRadius>
)
