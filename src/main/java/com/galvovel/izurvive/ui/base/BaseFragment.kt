/*
 * Gives fragments a shared helper that binds a toolbar to the fragment's navigation controller and
 * to the activity's navigation drawer.
 */
package com.galvovel.izurvive.ui.base

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.galvovel.izurvive.R

abstract class BaseFragment : Fragment() {

    /**
     * Requires a navigation host above this fragment and a DrawerLayout with id drawer_layout in
     * the activity; findViewById returning null fails on the non-null DrawerLayout type.
     */
    protected fun setupToolbar(toolbar: Toolbar) {
        val navController = findNavController()
        val drawerLayout: DrawerLayout = requireActivity().findViewById(R.id.drawer_layout)
        // Setup the Navigation drawer for top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.map_fragment,
                R.id.maps_fragment,
                R.id.profile_fragment,
                R.id.wiki_fragment,
                R.id.community_fragment,
                R.id.shop_fragment
            )
        ).setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false reports that up navigation was not handled when the controller
                // has nothing to go up to.
                false
            }.build()

        // On the six listed top-level destinations the toolbar shows the drawer toggle instead of
        // an up arrow.
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }
}
