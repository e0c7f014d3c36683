/*
 * Sheet state holding a loot object, its category and expanded-category lists and an optional
 * share URL, passing its behavior to SheetState.
 */
package app.map

import com.galvovel.izurvive.model.LootDetailedObject

data class LootState(
    override val behavior: SheetBehavior,
    val lootObject: LootDetailedObject,
    val categories: MutableList<Any?>,
    val expandedCategories: MutableList<Any?>,
    val shareUrl: String?
) : SheetState(behavior) {

    /**
     * Labels the output Loot rather than the class name.
     */
    override fun toString(): String =
        "Loot(behavior=$behavior, lootObject=$lootObject, categories=$categories, " +
            "expandedCategories=$expandedCategories, shareUrl=$shareUrl)"
}
