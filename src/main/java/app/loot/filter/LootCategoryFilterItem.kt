/*
 * Filter list entry for one loot category, with its checkbox state.
 */
package app.loot.filter

data class LootCategoryFilterItem(
    val lootCategory: String,
    val name: String,
    val enabled: Boolean,
    val disabledBySearch: Boolean,
) : BaseFilterItem()
