/*
 * Holds suspending two-argument combiners chosen by lambdaId; each casts its arguments and returns
 * a new value without itself suspending. The branches wrap or pair values, pick a sibling
 * variation of the same base map, keep or replace a selected variation id, attach version
 * descriptions to map states, and move one state to the end of a list. Ids above 5, or negative
 * ones, use the last branch.
 */
package app.map

import app.state.SelectionState
import app.state.ViewSettings
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.domain.model.MapVersion
import com.galvovel.izurvive.model.Loot

/** Suspending two-argument combiners selected by [lambdaId]. */
class MapStateSuspendLambda(val lambdaId: Int) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val loot = first as Loot
                val labelPair = second as LabelPair
                return LoadedLoot(loot, labelPair)
            }
            1 -> {
                // Another variation of the same base map
                val current = first as MapData?
                val maps = second as List<*>
                if (current != null) {
                    for (item in maps) {
                        val data = item as MapData
                        // Example: current with base 3 and variation 1 and a list [(3,1),(3,2)]
                        // returns (3,2); the first such match wins, and a null current or no match
                        // gives null.
                        if (data.baseId == current.baseId && data.variationId != current.variationId) {
                            return item
                        }
                    }
                }
                return null
            }
            2 -> {
                // Keeps the selected variation while it is available, otherwise falls back to the first available map
                var selectedId = first as Long?
                val states = second as List<*>
                if (selectedId != null) {
                    val id: Long = selectedId
                    var match: Any? = null
                    for (item in states) {
                        val state = item as MapState
                        // The selected id survives only if a state with that variation is
                        // Available; an unavailable or absent match clears it.
                        if (state.map.variationId == id && state.status is MapStatus.Available) {
                            match = item
                            break
                        }
                    }
                    if (match == null) {
                        selectedId = null
                    }
                }
                if (selectedId == null) {
                    var available: MapState? = null
                    for (item in states) {
                        if ((item as MapState).status is MapStatus.Available) {
                            available = item
                            break
                        }
                    }
                    // Example: selected 7 has no Available state and states are [(5, not
                    // available), (6, Available)], so the result is 6; with no Available state at
                    // all the result is null.
                    val map = available?.map ?: return null
                    selectedId = map.variationId
                }
                return selectedId
            }
            3 -> {
                val states = first as List<*>
                val versions = second as List<*>
                return states.map { item ->
                    val state = item as MapState
                    var version: MapVersion? = null
                    for (candidate in versions) {
                        // The first version with the same variationId supplies the description; a
                        // state with no match gets a null description, and copy keeps all its
                        // other fields.
                        if ((candidate as MapVersion).variationId == state.map.variationId) {
                            version = candidate
                            break
                        }
                    }
                    state.copy(versionDescription = version?.versionDescription)
                }
            }
            4 -> {
                val selection = first as SelectionState
                val settings = second as ViewSettings
                return Pair(selection, settings)
            }
            5 -> {
                val pair = first as Pair<*, *>
                val list = second as List<*>
                // Keeps the pair's second value and puts the list in the first slot, dropping the
                // old first value.
                return Pair(list, pair.second)
            }
            else -> {
                val states = first as List<*>
                val current = second as MapState
                val others = ArrayList<Any?>()
                for (item in states) {
                    // Example: states [A(1), B(2)] and current B2 with variation 2 give [A(1),
                    // B2], so current replaces any entry of the same variation and always ends up
                    // last.
                    if ((item as MapState).map.variationId != current.map.variationId) {
                        others.add(item)
                    }
                }
                return others + current
            }
        }
    }
}
