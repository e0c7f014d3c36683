/*
 * Bundles loot data by source: static, event, animal, nature, area and infected category lists,
 * plus a config. Every field is nullable, so readers must handle absent sections.
 */
package com.galvovel.izurvive.model

data class LootEntity(
    val static: List<LootCategoryItemEntity<StaticLootItemEntity>>?,
    val events: List<LootCategoryItemEntity<EventLootItemEntity>>?,
    val animals: List<LootCategoryItemEntity<AnimalLootItemEntity>>?,
    val nature: List<LootCategoryItemEntity<NatureLootItemEntity>>?,
    val areas: List<LootCategoryItemEntity<AreaLootItemEntity>>?,
    val infected: List<LootCategoryItemEntity<InfectedLootItemEntity>>?,
    val config: LootConfig?
)
