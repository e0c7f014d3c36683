/*
 * Feeds the map filter list with one flat list of rows built from three inputs: groups, named
 * locations and loot. Each setter stores its input, rebuilds every row from all three stored
 * values and submits the result, so the setters can be called in any order. When locations or loot
 * is null, its section is left out. Each row class maps to a layout id that serves as the view
 * type. Each holder gets a callback that takes the adapter position and looks the row up again in
 * items, so a click reports the row shown at that moment.
 */
package com.galvovel.izurvive.ui.map.filter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemMapFilterAllGroupsBinding
import com.galvovel.izurvive.databinding.ItemMapFilterAllLootBinding
import com.galvovel.izurvive.databinding.ItemMapFilterGroupBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLocationNamesBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLootCategoryBinding
import com.galvovel.izurvive.databinding.ItemMapFilterLootTypeBinding
import com.galvovel.izurvive.databinding.ItemMapFilterNoGroupsBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.NamedLocations
import com.galvovel.izurvive.ui.util.toColorInt
import java.util.Locale

class MapFilterAdapter(
    private val openProfileClicked: () -> Unit,
    private val groupChecked: (Group, Boolean) -> Unit,
    private val locationNamesChecked: (Boolean) -> Unit,
    private val allLootChecked: (Boolean) -> Unit,
    private val lootCategoryChecked: (String, Boolean) -> Unit,
    private val lootTypeChecked: (String, String, Boolean) -> Unit
) : ListAdapter<MapFilterItem, MapFilterViewHolder>(MapFilterItemCallback()) {
    /**
     * The last value passed to each setter is kept so that a change to one input rebuilds the list
     * with the current values of the other two.
     */
    private var groups: List<Group> = emptyList()
    private var locations: NamedLocations? = null
    private var loot: Loot? = null
    /**
     * Copy of the list that submitList last committed. Binding and click callbacks look rows up in it
     * by position.
     */
    private var items: List<MapFilterItem> = emptyList()

    fun setGroups(groups: List<Group>) {
        this.groups = groups
        // The whole list is rebuilt rather than patched; ListAdapter's diff through
        // MapFilterItemCallback decides which rows actually change.
        applyItems(buildFilterItems(loot, locations, groups))
    }

    fun setLocations(locations: NamedLocations?) {
        this.locations = locations
        applyItems(buildFilterItems(loot, locations, groups))
    }

    fun setLoot(loot: Loot?) {
        this.loot = loot
        applyItems(buildFilterItems(loot, locations, groups))
    }

    /**
     * Each row class has its own layout resource id, and that id doubles as the view type that
     * onCreateViewHolder switches on. Because of this, the two when blocks have to be kept in step
     * whenever a row type is added.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MapFilterItem.AllGroupsFilterItem -> R.layout.item_map_filter_all_groups
            is MapFilterItem.NoGroupsFilterItem -> R.layout.item_map_filter_no_groups
            is MapFilterItem.GroupFilterItem -> R.layout.item_map_filter_group
            is MapFilterItem.LocationNamesFilterItem -> R.layout.item_map_filter_location_names
            is MapFilterItem.AllLootFilterItem -> R.layout.item_map_filter_all_loot
            is MapFilterItem.LootCategoryFilterItem -> R.layout.item_map_filter_loot_category
            is MapFilterItem.LootTypeFilterItem -> R.layout.item_map_filter_loot_type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType that getItemViewType cannot produce falls through to error and throws
        // IllegalStateException.
        return when (viewType) {
            R.layout.item_map_filter_all_groups -> {
                MapFilterViewHolder.AllGroupsViewHolder(
                    ItemMapFilterAllGroupsBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            R.layout.item_map_filter_no_groups -> {
                MapFilterViewHolder.NoGroupsViewHolder(
                    ItemMapFilterNoGroupsBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    openProfileClicked
                )
            }
            R.layout.item_map_filter_group -> {
                MapFilterViewHolder.GroupViewHolder(
                    ItemMapFilterGroupBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    groupChecked = { position, isChecked ->
                        groupChecked((items[position] as MapFilterItem.GroupFilterItem).group, isChecked)
                    }
                )
            }
            R.layout.item_map_filter_location_names -> {
                MapFilterViewHolder.LocationNamesViewHolder(
                    ItemMapFilterLocationNamesBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    locationNamesChecked
                )
            }
            R.layout.item_map_filter_all_loot -> {
                MapFilterViewHolder.AllLootItemViewHolder(
                    ItemMapFilterAllLootBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    allLootChecked
                )
            }
            R.layout.item_map_filter_loot_category -> {
                MapFilterViewHolder.LootCategoryViewHolder(
                    ItemMapFilterLootCategoryBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    lootCategoryChecked = { position, isChecked ->
                        lootCategoryChecked((items[position] as MapFilterItem.LootCategoryFilterItem).lootCategory, isChecked)
                    }
                )
            }
            R.layout.item_map_filter_loot_type -> {
                MapFilterViewHolder.LootTypeViewHolder(
                    ItemMapFilterLootTypeBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    lootChecked = { position, isChecked ->
                        val item = items[position] as MapFilterItem.LootTypeFilterItem
                        lootTypeChecked(item.lootCategory, item.lootType, isChecked)
                    }
                )
            }
            else -> error("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: MapFilterViewHolder, position: Int) {
        // The all-groups and no-groups rows carry no data; whatever they display comes from their
        // layouts.
        when (holder) {
            is MapFilterViewHolder.AllGroupsViewHolder -> {
                // no-op
            }
            is MapFilterViewHolder.NoGroupsViewHolder -> {
                // no-op
            }
            is MapFilterViewHolder.GroupViewHolder -> {
                val group = (items[position] as MapFilterItem.GroupFilterItem).group
                holder.binding.apply {
                    title.text = group.name
                    checkbox.setChecked(group.enabled)
                    // The icon shows the first Unicode code point of the name, so a character
                    // outside the basic plane, such as an emoji, is kept whole instead of being
                    // split. The letter is upper-cased with the default locale.
                    icon.text = String(Character.toChars(group.name.codePointAt(0))).uppercase(Locale.getDefault())
                    // The letter is white on dark group colours and black on light ones, so it
                    // stays readable against the coloured background.
                    icon.setTextColor(
                        if (group.color.isDarkColor) ContextCompat.getColor(icon.context, R.color.white)
                        else ContextCompat.getColor(icon.context, R.color.black)
                    )
                    // The cast requires the icon view's background in the layout to be a
                    // GradientDrawable; any other drawable makes it throw ClassCastException.
                    val background = icon.background as GradientDrawable
                    background.setColor(group.color.toColorInt())
                }
            }
            is MapFilterViewHolder.LocationNamesViewHolder -> {
                val locationNames = items[position] as MapFilterItem.LocationNamesFilterItem
                holder.binding.apply {
                    checkbox.setChecked(locationNames.enabled)
                }
            }
            is MapFilterViewHolder.AllLootItemViewHolder -> {
                val allLoot = items[position] as MapFilterItem.AllLootFilterItem
                holder.binding.apply {
                    checkbox.setChecked(allLoot.enabled)
                }
            }
            is MapFilterViewHolder.LootCategoryViewHolder -> {
                val lootCategory = items[position] as MapFilterItem.LootCategoryFilterItem
                holder.binding.apply {
                    title.text = lootCategory.name
                    checkbox.setChecked(lootCategory.enabled)
                }
            }
            is MapFilterViewHolder.LootTypeViewHolder -> {
                val lootType = items[position] as MapFilterItem.LootTypeFilterItem
                holder.binding.apply {
                    title.text = lootType.name
                    icon.setImageResource(lootType.iconResId)
                    checkbox.setChecked(lootType.enabled)
                }
            }
        }
    }

    /**
     * Rows come out in this order: all groups, the no-groups row, each group, location names, all
     * loot, and then each category followed by its own types. For example, with no groups,
     * non-null locations, and loot with two categories of 3 and 1 items, the list has 10 rows:
     * AllGroups, NoGroups, LocationNames, AllLoot, the first category, its 3 types, the second
     * category and its 1 type.
     */
    private fun buildFilterItems(loot: Loot?, locations: NamedLocations?, groups: List<Group>): List<MapFilterItem> {
        val items = mutableListOf<MapFilterItem>().apply {
            // AllGroupsFilterItem is always added. add returns true, so takeIf only tests
            // groups.isEmpty(); when there are no groups, NoGroupsFilterItem is added right after
            // it.
            add(MapFilterItem.AllGroupsFilterItem).takeIf { groups.isEmpty() }
                ?.let { add(MapFilterItem.NoGroupsFilterItem) }
            addAll(groups.map { MapFilterItem.GroupFilterItem(it) })
            locations?.let { add(MapFilterItem.LocationNamesFilterItem(it.enabled)) }
            // Inside apply, categories and iconStyle refer to this loot.
            loot?.apply {
                add(MapFilterItem.AllLootFilterItem(loot.enabled))
                addAll(
                    categories.map { lootCategory ->
                        listOf(
                            MapFilterItem.LootCategoryFilterItem(
                                lootCategory = lootCategory.category,
                                name = lootCategory.name,
                                enabled = lootCategory.enabled
                            )
                        ) + lootCategory.items.map { lootItem ->
                            MapFilterItem.LootTypeFilterItem(
                                lootCategory = lootCategory.category,
                                lootType = lootItem.type,
                                name = lootItem.name,
                                iconResId = when (iconStyle) {
                                    LootIconStyle.SIMPLE -> lootItem.simpleIconResId
                                    LootIconStyle.DETAILED -> lootItem.iconResId
                                },
                                enabled = lootItem.enabled
                            )
                        }
                    }.flatten()
                )
            }
        }
        return items
    }

    private fun applyItems(items: List<MapFilterItem>) {
        // items is replaced only in the commit callback, after submitList has committed the new
        // list. Until then, getItemViewType, binding and clicks keep reading the list that is
        // actually on screen, so positions and casts stay consistent while the diff runs.
        submitList(items) { this.items = items }
    }
}
