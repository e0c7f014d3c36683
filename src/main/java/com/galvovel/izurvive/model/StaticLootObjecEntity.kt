/*
 * Raw static-loot object; unlike its other lists, containers may be null.
 */
package com.galvovel.izurvive.model

data class StaticLootObjecEntity(
    val name: String,
    val usages: List<String>,
    val categories: List<String>,
    val containers: List<LootContainer>?,
    val positions: List<LootPositionEntity>
)
