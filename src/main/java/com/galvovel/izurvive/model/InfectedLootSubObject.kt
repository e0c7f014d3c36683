/*
 * Names one infected loot sub-object together with the URL of its image.
 */
package com.galvovel.izurvive.model

data class InfectedLootSubObject(
    val name: String,
    val imageUrl: String,
)
