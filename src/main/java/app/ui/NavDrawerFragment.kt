/*
 * Defines a base fragment that wires a toolbar to the navigation controller obtained through
 * h0_2.v. Six destinations are treated as top level, and the drawer_layout view found through S()
 * is linked in.
 */
package app.ui

import app.map.ClickDispatcher

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.b0_2

import com.galvovel.izurvive.R

import fm.h0_2

import java.util.HashSet

import app.dispatch3.n_2

import q4.f_2

abstract class NavDrawerFragment : b0_2() {

    fun setupToolbar(toolbar: Toolbar) {
        val navController = h0_2.v(this)
        // The lookup can return null. The null drawer is then stored in config unchanged.
        val drawer: DrawerLayout? = S().findViewById(R.id.drawer_layout)
        val supportedDestinations = n_2.C0(
            arrayOf(
                R.id.map_fragment,
                R.id.maps_fragment,
                R.id.profile_fragment,
                R.id.wiki_fragment,
                R.id.community_fragment,
                R.id.shop_fragment
            )
        )
        val topLevelFragments: MutableSet<Int> = HashSet()
        // Copying into a HashSet would drop duplicate ids, though the six ids listed are distinct.
        topLevelFragments.addAll(supportedDestinations)

        val config = kf.c_2()
        config.b = topLevelFragments
        config.c = drawer
        navController.a(f_2(toolbar, config))

        // Navigation clicks go to ClickDispatcher with mode 18, the same controller and the same
        // config.
        toolbar.setNavigationOnClickListener(ClickDispatcher(18, navController, config))
    }
}
