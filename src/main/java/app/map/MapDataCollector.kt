/*
 * Routes one upstream value into one of three inner flows, chosen by the kind fixed at
 * construction. Kind 0 turns map data into grouped markers from four DAO queries. Kind 1 feeds a
 * selected id into the repository's selection state. Any other kind wraps the data source's event
 * stream for the given map. Each branch forwards with emitAll or collect, which suspend until the
 * inner flow completes, so an endless inner flow keeps this call running until the caller is
 * cancelled.
 */
package app.map

import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.GroupedMarkers
import dao.CircleDao
import dao.MarkerDao
import dao.PolygonDao
import dao.PolylineDao
import events.EventHub
import flows.DerivedFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import app.map.variation.MappedFlow

/**
 * Maps the latest upstream value to the flow selected by [kind] and forwards
 * everything that flow emits to the downstream collector.
 */
class MapDataCollector(
    private val kind: Int,
    private val repository: MapViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                // A null value skips the DAO queries and uses a DerivedFlow over a GroupedMarkers
                // of four empty lists instead.
                val mapData = value as MapData?
                // All marker kinds of the selected map, or an empty grouping without a map.
                val markers: Flow<Any?> = mapData?.let { data ->
                    val daos = repository.markerDaos
                    val markerFlow = (daos.d as MarkerDao).observeForMap(data.baseId)
                    val polylineFlow = (daos.e as PolylineDao).observeForMap(data.baseId)
                    val polygonFlow = (daos.f as PolygonDao).observeForMap(data.baseId)
                    // All four queries use the same baseId, so every marker kind comes from one
                    // map.
                    val circleFlow = (daos.g as CircleDao).observeForMap(data.baseId)
                    val transform = MarkerGroupTransform(5, null, 1)
                    val sources = arrayOf<Flow<*>>(markerFlow, polylineFlow, polygonFlow, circleFlow)
                    // flowOn moves the DAO queries and grouping onto the dispatcher from daos.h_3,
                    // while emitAll below still runs in the collector's context.
                    MappedFlow(sources, transform).flowOn(daos.h_3 as CoroutineDispatcher)
                } ?: DerivedFlow(16, GroupedMarkers(emptyList(), emptyList(), emptyList(), emptyList()))
                collector.emitAll(markers)
            }
            1 -> {
                // A null id is passed through to SelectionCollector as is.
                val selectedId = value as Long?
                repository.selectionState.collect(SelectionCollector(collector, selectedId, 0))
            }
            else -> {
                val mapData = value as MapData?
                val flow: Flow<Any?> = if (mapData != null) {
                    val dataSource = repository.dataSource
                    val events = (dataSource.d as EventHub).events
                    val mapEvents = MapEventFlow(events, mapData, 1)
                    val mapped = MappedFlow(8, mapEvents, dataSource)
                    DerivedFlow(12, mapped)
                } else {
                    // Without map data this flow completes at once and nothing is emitted.
                    emptyFlow()
                }
                collector.emitAll(flow)
            }
        }
    }
}
