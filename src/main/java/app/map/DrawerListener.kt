/*
 * Reacts to drawer open and close events for one of two owners chosen by type. For the map
 * fragment, the end drawer's lock mode follows its open state. For a NavigationView, its own state
 * is updated.
 */
package app.map

import android.view.View
import com.google.android.material.navigation.NavigationView
import com.galvovel.izurvive.ui.map.MapFragment
import drawer.DrawerEventListener
import tasks.TaskRunnable

/** Type 0 serves the map fragment's end drawer; any other type serves a [NavigationView]. */
class DrawerListener(private val type: Int, private val target: Any) : DrawerEventListener {
    override fun onDrawerClosed(view: View) {
        when (type) {
            0 -> {
                val fragment = target as MapFragment
                // On close, the end drawer is locked closed (mode 1) at Gravity.END (8388613), so
                // it cannot be swiped open.
                if (view == fragment.binding!!.endDrawer) fragment.binding!!.drawerLayout.setDrawerLockMode(1, 8388613)
            }
            else -> if (view === target as NavigationView) {
                val d = target.y
                d.H()
                // t is reset to 0 and h is called with the current size only when u is set and t
                // is non-zero.
                if (target.u && target.t != 0) {
                    target.t = 0
                    target.h(target.getWidth(), target.getHeight())
                }
            }
        }
    }

    override fun onDrawerSlide(view: View) {}

    override fun onDrawerOpened(view: View) {
        when (type) {
            0 -> {
                val fragment = target as MapFragment
                // On open, the drawer is unlocked (mode 0), so it can be swiped shut again.
                if (view == fragment.binding!!.endDrawer) fragment.binding!!.drawerLayout.setDrawerLockMode(0, 8388613)
            }
            else -> if (view === target as NavigationView) {
                val d = target.y
                // View.post queues the TaskRunnable to run after the current event finishes,
                // rather than inside this callback.
                view.post(TaskRunnable(21, d))
            }
        }
    }

    private fun onDrawerEvent(view: View) {}
}
