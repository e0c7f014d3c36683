package app.main

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import app.crash.GlobalHolder
import app.deferred.LogThrowableTask
import app.nav.NavController
import app.nav.NavDestination
import app.nav.OnDestinationChangedListener
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity

class DrawerLockListener(val activity: MainActivity) : OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val main = GlobalHolder.getInstance()
        val message = destination.toString()
        val core = main.core
        // The destination's string form is submitted to the common worker pool on every change.
        core.workers.common.submit(LogThrowableTask(17, core, message))
        val currentItem = destination.impl
        if (currentItem.a == R.id.map_fragment) {
            val selectedItemId = activity.navController.impl
                .graph()
                .graphImpl
            // Arriving at the map makes it the graph's start destination. The check skips the
            // update when it is already set.
            if (selectedItemId.startDestinationId != R.id.map_fragment) {
                selectedItemId.setStartDestination(R.id.map_fragment)
            }
        }
        // The drawer can be opened only on top-level fragments and is locked closed everywhere
        // else.
        val mode = if (currentItem.a !in MainActivity.topLevelFragmentIds) {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        } else {
            DrawerLayout.LOCK_MODE_UNLOCKED
        }
        (activity.binding.drawerLayout as DrawerLayout).setDrawerLockMode(mode)
    }
}
