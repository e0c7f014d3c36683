package app.flow

import app.sort.ListOrderComparator
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.model.CityNameLocations
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [upstream]; [mode] selects the transformation:
 * 0 passes lists holding at least as many entries as [ids], 1 keeps the map states whose
 * variation id is in [ids], 2 sorts the list, any other mode wraps a flag into [CityNameLocations].
 */
class MapStateFlowTransform(
    val upstream: FlowCollector<Any?>,
    val ids: List<*>,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Lists shorter than ids are dropped, not emitted, so nothing passes until enough
                // entries arrive.
                if ((value as List<*>).size >= ids.size) {
                    upstream.emit(value)
                }
            }
            1 -> {
                val states = value as List<*>
                upstream.emit(
                    states.filter {
                        // Keeps upstream order; an element that is not a MapState throws
                        // ClassCastException.
                        ids.contains((it as MapState).map.variationId)
                    },
                )
            }
            2 -> {
                val states = value as List<Any?>
                // Sorting builds a new list and leaves the incoming one unchanged.
                upstream.emit(states.sortedWith(ListOrderComparator(1, ids)))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                upstream.emit(CityNameLocations(ids as List<Nothing>, value as Boolean))
            }
        }
    }
}
