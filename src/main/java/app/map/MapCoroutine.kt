/*
 * Starts one of several long-running collections for a MapFragment, chosen by kind. Kinds 1 to 4
 * collect a view-model flow or channel, and kind 0 collects a flow derived from the coordinator
 * layout. Each is collected into a MapStateCollector3 given the same kind, so it picks the
 * matching handler. Any other kind applies the fragment's pending location action once instead.
 */
package app.map

import app.view.ViewFlowLambda
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.GeoLocation
import com.galvovel.izurvive.ui.map.MapFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint

suspend fun mapCoroutine(kind: Int, fragment: MapFragment) {
    when (kind) {
        4 -> fragment.mapViewModel.uiStateFlow.collect(MapStateCollector3(fragment, 4))
        3 -> fragment.mapViewModel.eventChannel3.collect(MapStateCollector3(fragment, 3))
        2 -> fragment.mapViewModel.eventChannel1.collect(MapStateCollector3(fragment, 2))
        1 -> fragment.mapViewModel.eventChannel2.collect(MapStateCollector3(fragment, 1))
        0 -> {
            val coordinator = fragment.binding.coordinator
            val layoutFlow = wo.v_2.g(ViewFlowLambda(coordinator, null, 5))
            wo.v_2.k(SourceFlowCollector(layoutFlow, 0)).collect(MapStateCollector3(fragment, 0))
        }
        else -> {
            delay(1)
            if (fragment.L != null) {
                fragment.pendingLocationAction?.let { action ->
                    fragment.animateMapTo(GeoPoint(action.lat, action.lng), action.zoom.toDouble())
                    if (action.markLocation) {
                        // The location is built through the input holder only when the current
                        // groups state carries location parameters; otherwise a plain GeoPoint
                        // with null extra fields is used.
                        val data = fragment.mapViewModel.groupsState.value as MapData?
                        val geoLocation = if (data?.locationParams != null) {
                            fragment.inputHolder.locationFor(data.locationParams, action.lat, action.lng)
                        } else {
                            GeoLocation(GeoPoint(action.lat, action.lng), null, null)
                        }
                        fragment.s().lifecycleScope.launch { app.map.SuspendTask(0, fragment, geoLocation).invoke() }
                    }
                }
                // The reset sits inside the null check on L, so a pending action stays queued
                // until that check passes.
                fragment.pendingLocationAction = null
            }
        }
    }
}
