/*
 * Applies one kind of main-view-model update to the activity's navigation drawer or screen.
 * Because emit receives untyped values, the kind given at construction decides how each value is
 * read. MENU_ITEMS and UPDATE_AVAILABLE cast with as and throw on a value of another type.
 * MAP_ITEM_NAME uses as?, so anything but MapData counts as no map.
 */
package app.main

import android.widget.Toast
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.widget.BadgeView
import com.galvovel.izurvive.ui.main.map.MapUpdateAvailableDialogFragment
import kotlinx.coroutines.flow.FlowCollector

enum class MenuUpdateCollectorKind {
    MENU_ITEMS, MAP_ITEM_NAME, UPDATE_AVAILABLE
}

class MenuUpdateCollector(
    private val kind: MenuUpdateCollectorKind,
    private val activity: MainActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            MenuUpdateCollectorKind.MENU_ITEMS -> (value as MapsFragmentEntryPoint).let { entryPoint ->
                val menuNav = activity.binding.navigationView
                menuNav.menu.findItem(R.id.shop_fragment)?.let { item ->
                    val badge = item.actionView as BadgeView
                    // The shop badge shows sale text for ENTRY and new-pack text for MAP_ITEM, and
                    // is cleared with null for MAP_BACKGROUND_AND_MORE. If the shop item isn't in
                    // the menu, nothing changes.
                    when (entryPoint) {
                        MapsFragmentEntryPoint.ENTRY -> {
                            badge.setText(activity.getString(R.string.shop_sale_badge))
                        }
                        MapsFragmentEntryPoint.MAP_ITEM -> {
                            badge.setText(activity.getString(R.string.shop_new_pack_badge))
                        }
                        MapsFragmentEntryPoint.MAP_BACKGROUND_AND_MORE -> {
                            badge.setText(null)
                        }
                    }
                }
            }
            // A null or non-MapData value gives the no-map title. The result of findItem below
            // isn't null-checked, so the map_fragment item has to be in the drawer menu.
            MenuUpdateCollectorKind.MAP_ITEM_NAME -> (value as? MapData).let { mapData ->
                val title = mapData?.name ?: activity.getString(R.string.title_no_map)
                val menuNav = activity.binding.navigationView
                menuNav.menu.findItem(R.id.map_fragment).title = title
            }
            MenuUpdateCollectorKind.UPDATE_AVAILABLE -> (value as Boolean).let { available ->
                if (available) {
                    // A finishing activity gets a long toast instead of a dialog. So does an
                    // activity whose current destination is the group discovery dialog; otherwise
                    // the update dialog is shown. A false value does nothing at all.
                    if (!activity.isFinishing) {
                        val currentDestinationId = activity.navController.currentDestination?.id
                        if (currentDestinationId == R.id.group_management_discovery_dialog_fragment) {
                            Toast.makeText(
                                activity,
                                R.string.map_update_available_title,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            MapUpdateAvailableDialogFragment().show(
                                activity.supportFragmentManager,
                                "map_update_available_dialog_fragment_tag"
                            )
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.map_update_available_title,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
}
