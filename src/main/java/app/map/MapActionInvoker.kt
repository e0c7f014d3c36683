/*
 * Runs one map-screen action, chosen by an integer code given at construction, as a no-argument
 * function. Most codes act on the fragment's MapViewModel: they post new states into the marker
 * controller's loadAction or uiEvents flows, refresh or reset the view model, or launch coroutines
 * in a scope. Other codes show a toast, open the shop screen or call the bottom sheet behavior.
 * Code 0 returns the search view's window token. Every other code returns Unit.
 */
package app.map

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import app.mapedit.ActiveDistanceMeasure
import app.mapedit.DistanceMeasure
import app.mapedit.LoadMarkers
import app.mapedit.MarkerListLoaded
import bundles.BundleBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import coroutines.CoroutineLauncher
import hiltutil.FragmentHiltUtils
import navigation.ScreenDestination

class MapActionInvoker(private val fragment: MapFragment, private val action: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (action) {
            13 -> {
                fragment.getMapViewModel().markerController.loadAction.updateState(null, LoadMarkers)
            }
            12 -> {
                val destination =
                    FragmentHiltUtils.navControllerOf(fragment)
                val bundle: Bundle =
                    BundleBuilder.bundleOf(*arrayOf<Pair<String, Any?>>())
                // Navigation happens only if a current destination exists and declares the shop
                // action. Otherwise this code does nothing.
                val destinationNode: ScreenDestination? = destination.backStack.currentDestination()
                if (destinationNode != null &&
                    destinationNode.findAction(R.id.action_global_shop_fragment) != null) {
                    destination.navigate(R.id.action_global_shop_fragment, bundle, null)
                }
            }
            11 -> {
                val dispatcher = fragment.getMapViewModel().markerController
                val mapWrapper = dispatcher.mapData
                val data = mapWrapper?.gameParams
                // The walking factor falls back to 0.0 when the map data or its game params are
                // missing.
                val walkInterval =
                    if (mapWrapper != null && data != null) {
                        data.factorMeterToSecondsRunning
                    } else {
                        0.0
                    }
                val walkFactor =
                    if (walkInterval > 0.0) 0L else null
                val sprintWrapper = dispatcher.mapData
                val sprintData = sprintWrapper?.gameParams
                val runInterval =
                    if (sprintWrapper != null && sprintData != null) {
                        sprintData.factorMeterToSecondsSprinting
                    } else {
                        0.0
                    }
                val runFactor =
                    if (runInterval > 0.0) 0L else null
                val emptyNodes: List<Nothing> = emptyList()
                // The measure starts from an empty list and 0.0. It is wrapped in
                // ActiveDistanceMeasure before being posted to loadAction.
                val defaultTarget = DistanceMeasure(emptyNodes, 0.0, walkFactor, runFactor)
                dispatcher.loadAction.updateState(null, ActiveDistanceMeasure(defaultTarget))
            }
            10 -> {
                fragment.getMapViewModel().refreshMapData()
            }
            9 -> {
                // Codes 5 and 9 show the same short toast, since duration 0 is Toast.LENGTH_SHORT.
                // Codes 7 and 10 both refresh the map data.
                Toast.makeText(fragment.requireContext(), R.string.location_invalid_message, 0).show()
            }
            8 -> {
                val viewModel = fragment.getMapViewModel()
                val scope = androidx.lifecycle.r0.f(viewModel)
                // Codes 3 and 8 launch GeoPointEmitter in the view model's scope. They differ only
                // in the first argument: true here, false for code 3.
                val coroutineJob = GeoPointEmitter(true, viewModel, null)
                CoroutineLauncher.launch(scope, null, coroutineJob, 3)
            }
            7 -> {
                fragment.getMapViewModel().refreshMapData()
            }
            6 -> {
                fragment.getMapViewModel().resetState()
            }
            5 -> {
                Toast.makeText(fragment.requireContext(), R.string.location_invalid_message, 0).show()
            }
            4 -> {
                fragment.bottomSheetBehavior.M(5)
            }
            3 -> {
                val viewModel = fragment.getMapViewModel()
                val scope = androidx.lifecycle.r0.f(viewModel)
                val coroutineJob = GeoPointEmitter(false, viewModel, null)
                CoroutineLauncher.launch(scope, null, coroutineJob, 3)
            }
            2 -> {
                val dispatcher = fragment.getMapViewModel().markerController
                // Codes 1 and 2 launch in the marker controller's own viewModelScope, not in the
                // scope taken from the view model.
                val scope = dispatcher.viewModelScope
                CoroutineLauncher.launch(scope, null, MarkerSyncCoroutine(dispatcher, null), 3)
            }
            1 -> {
                val dispatcher = fragment.getMapViewModel().markerController
                val scope = dispatcher.viewModelScope
                CoroutineLauncher.launch(scope, null, MarkerUpdater(0, dispatcher, null), 3)
            }
            0 -> {
                val searchView =
                    (fragment.binding!!.toolbar.getMenu().findItem(R.id.menu_search).getActionView())
                        as SearchView
                // This is the only branch that returns something other than Unit. The cast fails
                // if the search item's action view is not a SearchView.
                return searchView.getWindowToken()
            }
            else -> {
                // Any code not listed above, such as 14 or -1, posts MarkerListLoaded to uiEvents.
                fragment.getMapViewModel().markerController.uiEvents.updateState(null, MarkerListLoaded)
            }
        }
        return Unit
    }
}
