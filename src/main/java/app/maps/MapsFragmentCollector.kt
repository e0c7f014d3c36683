package app.maps

import app.download.ScreenCollector
import com.galvovel.izurvive.ui.maps.MapsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Any kind other than 0 or 1 collects screen events, so unknown values never fail.
 */
class MapsFragmentCollector(
    private val fragment: MapsFragment,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.viewModel.mapsState.collect(ScreenCollector(23, fragment))
            1 -> fragment.viewModel.activity.p().collect(MapStatesCollector(fragment))
            else -> fragment.viewModel.screen.collect(NavigateToMapCollector(fragment))
        }
    }
}
