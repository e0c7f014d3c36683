/*
 * Describes one spawn filter: its name, usages, containers, optional tier and two loot flags.
 */
package com.galvovel.izurvive.model

data class LootSpawnFilter(
    val name: String,
    val usages: List<String>,
    val containers: List<LootContainer>,
    val tier: Int?,
    val deloot: Boolean,
    val hasLoot: Boolean
)
