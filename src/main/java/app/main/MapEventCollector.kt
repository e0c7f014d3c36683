/*
 * Reacts to each map event from a flow on behalf of the main activity. An unknown map shows a
 * dialog, a location event navigates to the map fragment, and a map that isn't downloaded shows a
 * dialog asking for the download. Dialogs are shown through the activity's fragment manager under
 * fixed tags.
 */
package app.main

import androidx.navigation.navOptions
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.main.map.MapNotDownloadedDialogFragment
import com.galvovel.izurvive.ui.main.map.MapUnknownDialogFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.util.navigateSafely
import kotlinx.coroutines.flow.FlowCollector

class MapEventCollector(
    private val activity: MainActivity,
) : FlowCollector<MapEvent> {
    override suspend fun emit(value: MapEvent) {
        when (value) {
            is UnknownMapEvent -> MapUnknownDialogFragment().show(
                activity.supportFragmentManager,
                "map_unknown_dialog_fragment_tag"
            )
            is LocationEvent -> {
                // Pops everything above the root main_nav graph but keeps the graph itself. The
                // map then replaces whatever screens were stacked there, instead of being pushed
                // on top of them.
                val options = navOptions {
                    popUpTo(id = R.id.main_nav) {
                        inclusive = false
                    }
                }
                // With an action, the map opens at that location. A null action still opens the
                // map, with no navigation argument, and with the same pop options.
                value.action?.let {
                    activity.navController.navigateSafely(
                        MainNavDirections.actionGlobalMapFragment(
                            MapFragment.NavigationArgument.Location(it)
                        ),
                        options
                    )
                } ?: run {
                    activity.navController.navigateSafely(
                        MainNavDirections.actionGlobalMapFragment(
                            MapFragment.NavigationArgument.None
                        ),
                        options
                    )
                }
            }
            is MapNotDownloaded -> {
                // map isn't downloaded, so ask for it
                // Arguments are set before showing, so the dialog can read the map name and type
                // when it is created.
                val dialog = MapNotDownloadedDialogFragment.newInstance(value.mapData.name, value.mapData.type)
                // Both dialogs use fixed tags, so the fragment manager can find each of them by
                // tag.
                dialog.show(
                    activity.supportFragmentManager,
                    "map_required_dialog_fragment_tag"
                )
            }
        }
    }
}
