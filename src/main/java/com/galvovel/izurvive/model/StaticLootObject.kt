/*
 * Static-loot object with an image URL, plus a derived flag that tells whether it carries any
 * loot.
 */
package com.galvovel.izurvive.model

data class StaticLootObject(
    val name: String,
    val imageUrl: String,
    val usages: List<String>,
    val categories: List<String>,
    val containers: List<LootContainer>?,
    val positions: List<LootPositionEntity>
) {
    val hasLoot: Boolean
        get() {
            // A non-null container list decides alone, so an empty list means no loot even when
            // usages or categories exist.
            return if (containers != null) {
                containers.isNotEmpty()
            } else {
                usages.isNotEmpty() || categories.isNotEmpty()
            }
        }
}
