/*
 * Maps a numeric switch id to one map view-model flow and collects it with a MapStateCollector
 * carrying the same id. Because an instance is a suspend function of CoroutineScope, it can be
 * handed straight to a coroutine builder, and invoke stays suspended while the chosen flow is
 * collected. Ids 9 and 12 first pass their flow through MapFlowOperator and drop repeated values.
 */
package app.map

import app.mapdownload.MapFlowOperator
import com.galvovel.izurvive.ui.map.MapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects one of the map view model's flows, chosen by [switchId], into a
 * [MapStateCollector] for the same fragment and id.
 */
internal class MapStateCollector2(
    private val fragment: MapFragment,
    private val switchId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The view model is read once per invoke, so the branch uses the instance the fragment
        // holds at that moment.
        val vm = fragment.mapViewModel
        // Any id outside 0 to 28, including negative ones, falls to the last branch and is
        // collected as id 29.
        when (switchId) {
            0 -> vm.navigationEvents.collect(MapStateCollector(fragment, 0))
            1 -> vm.selectedMap.collect(MapStateCollector(fragment, 1))
            2 -> vm.mapStyle.collect(MapStateCollector(fragment, 2))
            3 -> vm.markers.collect(MapStateCollector(fragment, 3))
            4 -> vm.groupMembers.collect(MapStateCollector(fragment, 4))
            5 -> vm.userLocation.collect(MapStateCollector(fragment, 5))
            6 -> vm.searchResults.collect(MapStateCollector(fragment, 6))
            7 -> vm.layerVisibility.collect(MapStateCollector(fragment, 7))
            8 -> vm.serverStatus.collect(MapStateCollector(fragment, 8))
            // distinctUntilChanged forwards a value only when it differs from the one before, so
            // collector 9 sees changes in the operator's output, not every serverStatus emission.
            9 -> MapFlowOperator(vm.serverStatus, 1).distinctUntilChanged()
                .collect(MapStateCollector(fragment, 9))
            // Ids 10 and 25 collect the same zoomLevel flow; only the collector's id differs.
            10 -> vm.overlay.zoomLevel.collect(MapStateCollector(fragment, 10))
            11 -> vm.tracking.collect(MapStateCollector(fragment, 11))
            // Same pattern as id 9, applied to tracking with operator argument 2.
            12 -> MapFlowOperator(vm.tracking, 2).distinctUntilChanged()
                .collect(MapStateCollector(fragment, 12))
            13 -> vm.measurement.collect(MapStateCollector(fragment, 13))
            14 -> vm.selectedMarker.collect(MapStateCollector(fragment, 14))
            15 -> vm.messages.collect(MapStateCollector(fragment, 15))
            16 -> vm.overlay.cameraEvents.collect(MapStateCollector(fragment, 16))
            17 -> vm.mapDownloads.collect(MapStateCollector(fragment, 17))
            18 -> vm.lootSpawns.collect(MapStateCollector(fragment, 18))
            19 -> vm.overlay.pois.collect(MapStateCollector(fragment, 19))
            20 -> vm.overlay.selectedPoi.collect(MapStateCollector(fragment, 20))
            21 -> vm.overlay.filters.collect(MapStateCollector(fragment, 21))
            22 -> vm.overlay.visiblePois.collect(MapStateCollector(fragment, 22))
            23 -> vm.overlay.activePoi.collect(MapStateCollector(fragment, 23))
            24 -> vm.overlay.poiCategories.collect(MapStateCollector(fragment, 24))
            25 -> vm.overlay.zoomLevel.collect(MapStateCollector(fragment, 25))
            26 -> vm.overlay.poiSearch.collect(MapStateCollector(fragment, 26))
            27 -> vm.overlay.poiEvents.collect(MapStateCollector(fragment, 27))
            28 -> vm.overlay.poiDetails.collect(MapStateCollector(fragment, 28))
            else -> vm.overlay.poiActions.collect(MapStateCollector(fragment, 29))
        }
    }
}
