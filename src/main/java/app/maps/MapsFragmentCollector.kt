/*
 * Runs one of three collections on the maps fragment, chosen by kind. Kind 0 toggles the
 * update-all menu item from mapsState, 1 feeds pager states to MapStatesCollector, and any other
 * value sends events to NavigateToMapCollector.
 */
package app.maps

import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.maps.MapsFragment
import kotlinx.coroutines.CoroutineScope

class MapsFragmentCollector(
    private val fragment: MapsFragment,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.viewModel.mapsState.collect { fragment.binding.toolbar.menu.findItem(R.id.update_all).isVisible = it }
            1 -> fragment.viewModel.pager.collect(MapStatesCollector(fragment))
            else -> fragment.viewModel.events.collect(NavigateToMapCollector(fragment))
        }
    }
}
