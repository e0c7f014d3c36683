/*
 * Filter list entry for one loot type within a category.
 */
package app.loot.filter

data class LootTypeFilterItem(
    val lootCategory: String,
    val lootType: String,
    val name: String,
    val iconResId: Int,
    val enabled: Boolean,
    val disabledBySearch: Boolean,
): BaseFilterItem()
