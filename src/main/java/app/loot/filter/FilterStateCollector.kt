/*
 * Receives values from the fragment's flows and stores each one in a single field of
 * fragment.filterAdapter. It then rebuilds the whole row list with
 * MapFilterAdapter.Companion.buildItems from all of the stored fields and submits it. kind picks
 * the value's type: 0 is loot state, 1 the loot tiers flag, 2 location names, and any other value
 * the group list. Each rebuild reads the adapter's other fields, so every submitted list combines
 * the newest value from this flow with the last ones stored from the others.
 */
package app.loot.filter

import com.galvovel.izurvive.model.CityNameLocations
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.FlowCollector
import app.map.LoadedLoot
import loot.LootState

class FilterStateCollector(private val fragment: MapFilterFragment, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val state = value as LootState
                val adapter = fragment.filterAdapter
                val loot = state.loot
                // Store the loot before rebuilding, because buildItems is given the stored fields.
                adapter.loot = loot
                // A single disabled loot tier switches the flag on
                if (loot != null && loot.lootTiers.isNotEmpty() && loot.lootTiers.any { !it.enabled }) {
                    adapter.gridsChecked = true
                }
                // This first rebuild still uses the customLootFilter stored from earlier
                // emissions.
                adapter.submitList(MapFilterAdapter.Companion.buildItems(loot, adapter.gridsChecked, adapter.customLootFilter, adapter.lootTiersChecked, adapter.customOverlayLocations, adapter.groups))
                val adapter2 = fragment.filterAdapter
                // The safe cast gives null unless the value is also a LoadedLoot. A null clears
                // the stored custom filter before the second rebuild.
                val filter = (value as? LoadedLoot)?.filter
                adapter2.customLootFilter = filter
                adapter2.submitList(MapFilterAdapter.Companion.buildItems(adapter2.loot, adapter2.gridsChecked, filter, adapter2.lootTiersChecked, adapter2.customOverlayLocations, adapter2.groups))
            }
            1 -> {
                val checked = value as Boolean
                val adapter = fragment.filterAdapter
                // The flag is stored so that later rebuilds from the other flows keep it.
                adapter.lootTiersChecked = checked
                adapter.submitList(MapFilterAdapter.Companion.buildItems(adapter.loot, adapter.gridsChecked, adapter.customLootFilter, checked, adapter.customOverlayLocations, adapter.groups))
            }
            2 -> {
                val locations = value as CityNameLocations
                val adapter = fragment.filterAdapter
                // The locations are stored for later rebuilds, then passed directly to this one.
                adapter.customOverlayLocations = locations
                adapter.submitList(MapFilterAdapter.Companion.buildItems(adapter.loot, adapter.gridsChecked, adapter.customLootFilter, adapter.lootTiersChecked, locations, adapter.groups))
            }
            else -> {
                // An unchecked cast: element types are not checked here, so a wrong element type
                // fails only when an element is read.
                val groups = value as List<Group>
                val adapter = fragment.filterAdapter
                adapter.groups = groups
                adapter.submitList(MapFilterAdapter.Companion.buildItems(adapter.loot, adapter.gridsChecked, adapter.customLootFilter, adapter.lootTiersChecked, adapter.customOverlayLocations, groups))
            }
        }
    }
}
