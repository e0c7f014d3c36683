package app.maps

import app.navigation.navigate
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.maps.MapsFragment
import fm.h0_2
import kotlinx.coroutines.flow.FlowCollector

class NavigateToMapCollector(
    private val fragment: MapsFragment
) : FlowCollector<Unit> {
    /**
     * Every screen event navigates to the map screen with no navigation argument.
     */
    override suspend fun emit(value: Unit) {
        navigate(h0_2.v(fragment), ActionMapsFragmentToMapFragment(MapFragment.NavigationArgument.None), null)
    }
}
