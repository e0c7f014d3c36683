/*
 * Names an infected loot item and gives its z-index and the object entities under it.
 */
package com.galvovel.izurvive.model

data class InfectedLootItemEntity(
    val name: String,
    val zIndex: Int,
    val objects: List<InfectedLootObjectEntity>,
)
