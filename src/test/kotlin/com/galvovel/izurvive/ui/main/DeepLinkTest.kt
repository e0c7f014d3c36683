/*
 * Tests that links into the app, delivered as new VIEW intents to the running main activity, open
 * the right screen with their arguments. `open` first checks that the manifest resolves the link
 * to MainActivity, then launches the activity, optionally installs a downloaded map, and only then
 * delivers the intent and idles the main looper. Tests then read the navigation destination and
 * back-stack arguments, the shown dialog fragment, or the loot-type shared preferences. A backend
 * runs for the whole class, and onboarding is marked done before each test.
 */
package com.galvovel.izurvive.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.model.LocationAction
import com.galvovel.izurvive.ui.main.map.MapNotDownloadedDialogFragment
import com.galvovel.izurvive.ui.map.MapFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Links into the app (job S3): the website's link, as Android hands it to the running main
 * activity, opens its screen with its argument.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun boardingDone() = StartTest.boardingDone()

    /**
     * Kept so a test can deliver a second intent to the same activity, as the loot filter test
     * does.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun open(link: String, downloaded: Boolean = false): MainActivity {
        // The BROWSABLE category matches how a browser hands a website link to apps.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // the manifest gives the website's links to the main activity
        assertTrue(app.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo.name == MainActivity::class.java.name })
        controller = StartTest.launch()
        // The map is installed before the intent, so the link sees it as available.
        if (downloaded) downloadChernarus(controller.get())
        // `newIntent` delivers the link to the already running activity rather than starting it
        // again.
        controller.newIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Chernarus+ topographic is downloaded (an empty tile set) and selected. */
    private fun downloadChernarus(activity: MainActivity) {
        // once the start-up check has found no map file, the file is put in place
        val states = activity.mainViewModel.mapStatusInteractor.observeManagedMaps()
        // This blocks until an emission has two managed maps, and throws a timeout after 10
        // seconds.
        states.filter { it.size == 2 }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The map file is copied from a test resource into the app's external files directory.
        File(app.getExternalFilesDir(null), "chernarusplus_topographic.mbtiles")
            .writeBytes(javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes())
        // "101" selects the map whose uid is 101; `commit` writes at once, before the maps are
        // checked again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("MAP_PREFERENCE", "101")
            .putBoolean("chernarusplus_topographic_custom", true).commit()
        // the maps are checked again, as at the next start
        app.mapFileInteractor.processManagedMaps()
        // This waits until map 101 is reported Available, with the same 10-second limit.
        states.filter { maps -> maps.any { it.map.uid == "101" && it.status is MapStatus.Available } }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
    }

    /**
     * The `!!` throws when the current back-stack entry has no arguments.
     */
    private fun argument(activity: MainActivity, name: String) =
        activity.navController.currentBackStackEntry!!.arguments!!.getString(name)

    @Test
    fun `a mailed login link opens complete login with its token`() {
        val activity = open("https://example.com/users/log_in/tok1")
        assertEquals(R.id.complete_login_fragment, StartTest.destination(activity))
        assertEquals("tok1", argument(activity, "token"))
    }

    @Test
    fun `an invite link opens joining the group, behind the login screens while there is no account`() {
        val activity = open("https://example.com/invite/inv-7")
        // `getBackStackEntry` throws when the join screen is not on the stack, so this also checks
        // that it sits under the login screens.
        val join = activity.navController.getBackStackEntry(R.id.join_group_fragment)
        assertEquals("inv-7", join.arguments!!.getString("token"))
        // joining needs an account: with none, the login screens open above it
        assertEquals(R.id.login_selection_fragment, StartTest.destination(activity))
    }

    @Test
    fun `a map location link asks for the map while it is not downloaded`() {
        // The fragment after "#c=" holds the numbers 13, -3 and 5.
        val activity = open("https://example.com/chernarusplus/#c=13;-3;5")
        StartTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("map_required_dialog_fragment_tag") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("map_required_dialog_fragment_tag") is MapNotDownloadedDialogFragment)
    }

    @Test
    fun `a map location link of a downloaded map opens the map there`() {
        val activity = open("https://example.com/chernarusplus/#c=13;-3;5", downloaded = true)
        fun shown() = activity.navController.currentBackStackEntry?.arguments?.getParcelable<MapFragment.NavigationArgument>("nav_args")
        StartTest.idleUntil { shown() is MapFragment.NavigationArgument.Location }
        assertEquals(R.id.map_fragment, StartTest.destination(activity))
        // The location arrives as map uid 101, with 13.0, -3.0, 5 and true, taken from the link
        // and the selected map.
        assertEquals(LocationAction(101, 13.0, -3.0, 5, true), (shown() as MapFragment.NavigationArgument.Location).locationAction)
        val map = StartTest.screen(activity) as MapFragment
        StartTest.idleUntil { map.pendingMapView != null }
        // The map view's centre must lie within 0.5 of the link's latitude and longitude.
        assertEquals(13.0, map.pendingMapView!!.mapCenter.latitude, 0.5)
        assertEquals(-3.0, map.pendingMapView!!.mapCenter.longitude, 0.5)
    }

    @Test
    fun `a loot filter link opens the map with only that loot shown, an unknown link is ignored`() {
        // "%5B%5D" is "[]", so the query is filter[]=barracks; only MILITARY_BARRACKS is left on.
        val activity = open("https://example.com/?filter%5B%5D=barracks", downloaded = true)
        assertEquals(R.id.map_fragment, StartTest.destination(activity))
        val types = app.getSharedPreferences("loot_type_preference", Context.MODE_PRIVATE)
        // This waits until the hospital key is written, which shows the filter has been applied.
        StartTest.idleUntil { types.contains("MEDICAL_HOSPITAL") }
        assertEquals(true, types.getBoolean("MILITARY_BARRACKS", false))
        assertEquals(false, types.getBoolean("MEDICAL_HOSPITAL", true))

        // The number of fragments before an unknown link; it must not change, so the unknown link
        // opens no screen.
        val stack = activity.supportFragmentManager.fragments.size
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/somewhere/else")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.map_fragment, StartTest.destination(activity))
        assertEquals(stack, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun `a loot usages link shows only the loot of that usage, not the animals or water`() {
        // usages[]=Military turns on military loot and turns off animals and water.
        open("https://example.com/?usages%5B%5D=Military", downloaded = true)
        val types = app.getSharedPreferences("loot_type_preference", Context.MODE_PRIVATE)
        StartTest.idleUntil { types.contains("MEDICAL_HOSPITAL") }
        assertEquals(true, types.getBoolean("MILITARY_BARRACKS", false))
        assertEquals(false, types.getBoolean("ANIMAL_BEAR", true))
        assertEquals(false, types.getBoolean("WATER_WATERPUMP", true))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartTest.stopBackend()
    }
}
