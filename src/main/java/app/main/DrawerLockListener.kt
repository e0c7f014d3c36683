/*
 * Reacts to each navigation change in two ways. Once the map screen is reached, it stays the
 * graph's start destination. The navigation drawer is locked closed on any screen outside the
 * activity's top-level set.
 */
package app.main

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import timber.log.Timber

class DrawerLockListener(val activity: MainActivity) : OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val message = destination.toString()
        // The destination's string form is logged on every change.
        Timber.d(message)
        val currentItem = destination
        if (currentItem.id == R.id.map_fragment) {
            val selectedItemId = activity.navController
                .graph
            // The start destination is set only when it differs, so later visits to the map leave
            // the graph untouched.
            if (selectedItemId.startDestinationId != R.id.map_fragment) {
                selectedItemId.setStartDestination(R.id.map_fragment)
            }
        }
        // Top-level screens unlock the drawer, so returning to one after a locked screen restores
        // it.
        val mode = if (currentItem.id !in MainActivity.topLevelFragmentIds) {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        } else {
            DrawerLayout.LOCK_MODE_UNLOCKED
        }
        activity.binding.drawerLayout.setDrawerLockMode(mode)
    }
}
