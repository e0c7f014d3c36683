/*
 * Holds an event loot object's name, usages, categories and nullable container list.
 */
package com.galvovel.izurvive.model

data class EventLootObjectEntity(
    val name: String,
    val usages: List<String>,
    val categories: List<String>,
    val containers: List<LootContainer>?
)
