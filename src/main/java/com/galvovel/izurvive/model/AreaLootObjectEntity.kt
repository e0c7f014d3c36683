/*
 * Mirrors AreaLootObject field for field, except that positions hold PositionRadiusEntity values.
 */
package com.galvovel.izurvive.model

data class AreaLootObjectEntity(
    val name: String,
    val usages: List<String>,
    val categories: List<String>,
    val positions: List<PositionRadiusEntity>
)
