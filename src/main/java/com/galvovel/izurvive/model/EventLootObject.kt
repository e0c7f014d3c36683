package com.galvovel.izurvive.model

/**
 * Example: containers = emptyList() with two usages gives hasLoot false; containers = null gives
 * true.
 */
data class EventLootObject(
    val name: String,
    val imageUrl: String,
    val usages: List<String>,
    val categories: List<String>,
    val containers: List<LootContainer>?
) {
    // Containers decide when present; otherwise any usage or category counts as loot
    val hasLoot: Boolean
        get() = containers?.isNotEmpty() ?: (usages.isNotEmpty() || categories.isNotEmpty())
}
