package com.galvovel.izurvive.ui.settings.attribution

import android.view.View
import android.widget.ExpandableListView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.galvovel.izurvive.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttributionFragmentTest {

    /** Destinations of the host's graph; the test adds the fragment itself. */
    @Navigator.Name("test")
    class TestNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun `the attributions screen lists every entry of attributions json`() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.Theme_App) }
        controller.setup()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(DrawerLayout(activity).apply { id = R.id.drawer_layout; addView(container) })
        val navController = NavController(activity)
        val navigator = TestNavigator()
        navController.navigatorProvider.addNavigator(navigator)
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(navigator.createDestination().apply { id = R.id.attribution_fragment })
        graph.setStartDestination(R.id.attribution_fragment)
        navController.setGraph(graph, null)
        Navigation.setViewNavController(container, navController)

        val fragment = AttributionFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        val adapter = fragment.requireView().findViewById<ExpandableListView>(R.id.list).expandableListAdapter
        val json = activity.assets.open("attributions.json").bufferedReader().readText()
        assertEquals(Regex("\"title\"").findAll(json).count(), adapter.groupCount)
        assertEquals(mapOf("title" to "Android Jetpack (AndroidX)"), adapter.getGroup(0))
        assertEquals(1, adapter.getChildrenCount(0))
        controller.pause().stop().destroy()
    }
}
