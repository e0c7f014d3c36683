/*
 * Routes a (position, checked) callback from a filter row to the adapter. kind picks the item type
 * and handler: 0 is a loot category for onAllLootClick, 1 a loot type for onHeaderClick, 2 a group
 * for onLootClick, and any other value a loot tier for onCustomLootClick.
 */
package app.loot.filter

import filter.MapFilterItem.GroupFilterItem
import filter.MapFilterItem.LootCategoryFilterItem
import filter.MapFilterItem.LootTierFilterItem
import filter.MapFilterItem.LootTypeFilterItem
import kotlin.jvm.functions.Function2

class FilterItemCheckListener(private val adapter: MapFilterAdapter, private val kind: Int) : Function2<Int, Boolean, Unit> {
    override fun invoke(position: Int, checked: Boolean) {
        when (kind) {
            0 -> {
                // The cast throws if the row at position is not the type this kind expects, so
                // each listener must go only to holders of matching rows.
                val item = adapter.getItem(position) as LootCategoryFilterItem
                adapter.onAllLootClick(item.lootCategory, checked)
            }
            1 -> {
                val item = adapter.getItem(position) as LootTypeFilterItem
                adapter.onHeaderClick(item.lootCategory, item.lootType, checked)
            }
            2 -> {
                val item = adapter.getItem(position) as GroupFilterItem
                adapter.onLootClick(item.group, checked)
            }
            else -> {
                val item = adapter.getItem(position) as LootTierFilterItem
                adapter.onCustomLootClick(item.tier, checked)
            }
        }
    }
}
