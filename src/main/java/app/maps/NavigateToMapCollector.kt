/*
 * Navigates from the maps screen to the map screen each time an event arrives, always passing
 * NavigationArgument.None through navigateSafely on the fragment's nav controller. The emitted
 * value itself is ignored.
 */
package app.maps

import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.maps.MapsFragment
import com.galvovel.izurvive.ui.maps.MapsFragmentDirections
import com.galvovel.izurvive.ui.util.navigateSafely
import kotlinx.coroutines.flow.FlowCollector

class NavigateToMapCollector(
    private val fragment: MapsFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.findNavController().navigateSafely(MapsFragmentDirections.actionMapsFragmentToMapFragment(MapFragment.NavigationArgument.None), null)
    }
}
