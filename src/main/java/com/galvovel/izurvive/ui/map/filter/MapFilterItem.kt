/*
 * Models each row kind of the map filter list as one sealed case, so a when over it can cover
 * every kind; the enabled fields carry the toggle state shown for that row.
 */
package com.galvovel.izurvive.ui.map.filter

import com.galvovel.izurvive.model.Group

sealed class MapFilterItem {

    object AllGroupsFilterItem : MapFilterItem()

    object NoGroupsFilterItem : MapFilterItem()

    data class GroupFilterItem(val group: Group) : MapFilterItem()

    data class LocationNamesFilterItem(val enabled: Boolean) : MapFilterItem()

    data class AllLootFilterItem(val enabled: Boolean) : MapFilterItem()

    data class LootCategoryFilterItem(val lootCategory: String, val name: String, val enabled: Boolean) : MapFilterItem()

    data class LootTypeFilterItem(val lootCategory: String, val lootType: String, val name: String, val iconResId: Int, val enabled: Boolean) : MapFilterItem()
}
