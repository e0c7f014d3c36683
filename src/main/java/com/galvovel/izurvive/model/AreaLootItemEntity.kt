/*
 * Holds a named area loot entry with a z-index and its area object entities.
 */
package com.galvovel.izurvive.model

data class AreaLootItemEntity(val name: String, val zIndex: Int, val objects: List<AreaLootObjectEntity>)
