/*
 * Navigates from the boarding fragment to the map screen with no navigation argument each time the
 * collected Unit flow emits, calling navigateSafely with null as its second argument.
 */
package app.boarding

import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.ui.boarding.BoardingFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.util.navigateSafely
import kotlinx.coroutines.flow.FlowCollector

class MapNavigationCollector(val fragment: BoardingFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.findNavController().navigateSafely(
            BoardingToMapAction(MapFragment.NavigationArgument.None),
            null,
        )
    }
}
