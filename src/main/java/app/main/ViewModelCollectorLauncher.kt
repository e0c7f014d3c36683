/*
 * Collects one of the main view model's flows, chosen by kind, into the matching collector for the
 * activity. Map events go to MapEventCollector. Menu, map-data and update states go to
 * MenuUpdateCollector with the kind that fits their value type. launch suspends until the flow
 * completes or the coroutine is cancelled, so each kind needs its own coroutine.
 */
package app.main

import com.galvovel.izurvive.ui.main.MainActivity

class ViewModelCollectorLauncher(
    private val kind: Kind,
    private val activity: MainActivity,
) {
    enum class Kind {
        MAP_EVENTS, MENU_STATE, MAP_DATA_STATE, UPDATE_AVAILABLE_STATE
    }

    suspend fun launch() {
        when (kind) {
            Kind.MAP_EVENTS -> activity.mainViewModel.mapEvents.collect(
                MapEventCollector(
                    activity,
                )
            )
            Kind.MENU_STATE -> activity.mainViewModel.menuState.collect(
                MenuUpdateCollector(
                    MenuUpdateCollectorKind.MENU_ITEMS,
                    activity,
                )
            )
            Kind.MAP_DATA_STATE -> activity.mainViewModel.mapDataState.collect(
                MenuUpdateCollector(
                    MenuUpdateCollectorKind.MAP_ITEM_NAME,
                    activity,
                )
            )
            Kind.UPDATE_AVAILABLE_STATE -> activity.mainViewModel.updateState.collect(
                MenuUpdateCollector(
                    MenuUpdateCollectorKind.UPDATE_AVAILABLE,
                    activity,
                )
            )
        }
    }
}
