/*
 * Tells the list differ which filter rows are the same entry and whether their shown data changed,
 * so a toggle rebinds its row instead of removing and reinserting it.
 */
package com.galvovel.izurvive.ui.map.filter

import androidx.recyclerview.widget.DiffUtil

class MapFilterItemCallback : DiffUtil.ItemCallback<MapFilterItem>() {

    override fun areContentsTheSame(oldItem: MapFilterItem, newItem: MapFilterItem): Boolean {
        // Data class equality compares every field: a LootTypeFilterItem whose enabled goes from
        // false to true is the same item with different contents.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MapFilterItem, newItem: MapFilterItem): Boolean {
        return when {
            oldItem is MapFilterItem.AllGroupsFilterItem && newItem is MapFilterItem.AllGroupsFilterItem -> true
            oldItem is MapFilterItem.NoGroupsFilterItem && newItem is MapFilterItem.NoGroupsFilterItem -> true
            oldItem is MapFilterItem.GroupFilterItem && newItem is MapFilterItem.GroupFilterItem -> oldItem.group.isSameGroup(newItem.group)
            oldItem is MapFilterItem.LocationNamesFilterItem && newItem is MapFilterItem.LocationNamesFilterItem -> true
            oldItem is MapFilterItem.AllLootFilterItem && newItem is MapFilterItem.AllLootFilterItem -> true
            oldItem is MapFilterItem.LootCategoryFilterItem && newItem is MapFilterItem.LootCategoryFilterItem -> oldItem.lootCategory == newItem.lootCategory
            // Loot types match on lootType alone, so two types with that key under different
            // categories count as one row; pairs of different kinds fall to false.
            oldItem is MapFilterItem.LootTypeFilterItem && newItem is MapFilterItem.LootTypeFilterItem -> oldItem.lootType == newItem.lootType
            else -> false
        }
    }
}
