package app.main

import android.os.Bundle
import androidx.navigation.navOptions
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.map.MapFragment
import app.map.dialog.MapNotDownloadedDialog
import app.map.dialog.MapUnknownDialog
import app.util.sendIfSupported
import app.util.showDialog
import kotlinx.coroutines.flow.FlowCollector
import navargs.MapFragmentDirections

/**
 * Turns map events into a dialog or a navigation to the map.
 */
class MapEventCollector(
    private val activity: MainActivity,
) : FlowCollector<MapEvent> {
    override suspend fun emit(value: MapEvent) {
        when (value) {
            is UnknownMapEvent -> MapUnknownDialog().showDialog(
                activity.supportFragmentManager,
                "map_unknown_dialog_fragment_tag"
            )
            is LocationEvent -> {
                val options = navOptions {
                    // Pops every screen inside the root graph but keeps the graph itself, so the
                    // map lands directly above it.
                    popUpTo(id = R.id.main_nav) {
                        inclusive = false
                    }
                }
                // With an action, the map gets it as a Location argument; without one, it gets
                // None. Both use the same back-stack options.
                value.action?.let {
                    activity.navController.sendIfSupported(
                        MapFragmentDirections.actionGlobalMapFragment(
                            MapFragment.NavigationArgument.Location(it)
                        ),
                        options
                    )
                } ?: run {
                    activity.navController.sendIfSupported(
                        MapFragmentDirections.actionGlobalMapFragment(
                            MapFragment.NavigationArgument.None
                        ),
                        options
                    )
                }
            }
            is MapNotDownloaded -> {
                // map isn't downloaded, so ask for it
                val dialog = MapNotDownloadedDialog()
                // Arguments are set before showing, so the dialog can read the map name and type
                // when it is created.
                dialog.arguments = Bundle().apply {
                    putString("map_name", value.mapData.name)
                    putParcelable("map_type", value.mapData.type)
                }
                dialog.showDialog(
                    activity.supportFragmentManager,
                    "map_required_dialog_fragment_tag"
                )
            }
        }
    }
}
