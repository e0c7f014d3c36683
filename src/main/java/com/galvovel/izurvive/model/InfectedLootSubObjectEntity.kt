/*
 * Holds only a sub-object's name, unlike InfectedLootSubObject, which also has an image URL.
 */
package com.galvovel.izurvive.model

data class InfectedLootSubObjectEntity(
    val name: String
)
