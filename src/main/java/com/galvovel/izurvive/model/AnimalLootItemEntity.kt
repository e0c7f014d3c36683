/*
 * Holds a named animal loot entry with a z-index and territories grouped into nested lists.
 */
package com.galvovel.izurvive.model

data class AnimalLootItemEntity(val name: String, val zIndex: Int, val territories: List<List<AnimalTerritoryLootEntity>>)
