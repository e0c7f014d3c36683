/*
 * Tells DiffUtil how to match filter rows between two lists. A row is "the same item" by its type
 * and key, while contents are compared by full equality. When two rows match but their contents
 * differ, the row is rebound instead of removed and reinserted.
 */
package app.loot.filter

import androidx.recyclerview.widget.DiffUtil
import filter.MapFilterItem.AllGroupsFilterItem
import filter.MapFilterItem.AllLootFilterItem
import filter.MapFilterItem.CustomLootFilterItem
import filter.MapFilterItem.GridFilterItem
import filter.MapFilterItem.GroupFilterItem
import filter.MapFilterItem.LocationNamesFilterItem
import filter.MapFilterItem.LootCategoryFilterItem
import filter.MapFilterItem.LootTierFilterItem
import filter.MapFilterItem.LootTiersHeaderFilterItem
import filter.MapFilterItem.LootTiersOverlayFilterItem
import filter.MapFilterItem.LootTypeFilterItem
import filter.MapFilterItem.NoGroupsFilterItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<MapFilterItem>() {
    /**
     * Equality decides whether a matched row needs rebinding, for example when a loot tier row
     * with the same tier flips its checked state.
     */
    override fun areContentsTheSame(oldItem: MapFilterItem, newItem: MapFilterItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MapFilterItem, newItem: MapFilterItem): Boolean {
        // Two AllGroups rows or two NoGroups rows always match. Every other pairing falls into the
        // checks below.
        if ((oldItem !is AllGroupsFilterItem || newItem !is AllGroupsFilterItem)
            && (oldItem !is NoGroupsFilterItem || newItem !is NoGroupsFilterItem)
        ) {
            val lootTierItem: LootTierFilterItem
            val lootTierItem2: LootTierFilterItem
            // Group rows match on isSameGroup rather than full equality, so a changed group keeps
            // its row.
            if (oldItem is GroupFilterItem && newItem is GroupFilterItem) {
                return oldItem.group.isSameGroup(newItem.group)
            }
            // Each of these row types appears at most once, so both rows being that type is enough
            // to match.
            if ((oldItem is GridFilterItem && newItem is GridFilterItem)
                || (oldItem is LocationNamesFilterItem && newItem is LocationNamesFilterItem)
                || (oldItem is LootTiersOverlayFilterItem && newItem is LootTiersOverlayFilterItem)
                || (oldItem is CustomLootFilterItem && newItem is CustomLootFilterItem)
                || (oldItem is LootTiersHeaderFilterItem && newItem is LootTiersHeaderFilterItem)
            ) {
                return true
            }
            // Tier rows are set aside here and compared by tier after the branch.
            if (oldItem is LootTierFilterItem && newItem is LootTierFilterItem) {
                lootTierItem = oldItem
                lootTierItem2 = newItem
            } else {
                // The all-loot row behaves like the single-instance rows above.
                if (oldItem is AllLootFilterItem && newItem is AllLootFilterItem) {
                    return true
                }
                if (oldItem is LootCategoryFilterItem && newItem is LootCategoryFilterItem) {
                    return oldItem.lootCategory == newItem.lootCategory
                }
                if (oldItem is LootTypeFilterItem && newItem is LootTypeFilterItem) {
                    return oldItem.lootType == newItem.lootType
                }
                // Mixed types, or types not listed, never match, so DiffUtil treats them as a
                // removal plus an insertion.
                return false
            }
            return lootTierItem.tier == lootTierItem2.tier
        }
        return true
    }
}
