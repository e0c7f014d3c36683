/*
 * Drives the whole app from launch through StartTest's helpers against one backend server per test
 * class, checking that maps are downloaded, opened, kept, deleted and updated. Before each test
 * the map file is published at version 101 with a byte throttle and boarding is marked done, so
 * launch lands on the map screen. Tests act like a user, through clicks on views and the drawer's
 * menu, then check which views are shown, the navigation destination, the dialog text and the
 * downloaded file's bytes. waitFor idles with StartTest.idleUntil and then asserts, and the update
 * test moves Robolectric's clock through the instrumented package.
 */
package com.galvovel.izurvive.ui.maps

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.map.BoundedMapView
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.osmdroid.util.GeoPoint
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * The map jobs from the program's start: the maps list (M2) and the map screen (M1, M4) download
 * the map from the stand-in server, the start-up check flags its update (M3) and the map prompts
 * (S4) lead to the maps list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The map versions' cache reads the clock of this package: Robolectric's, which a test moves on.
@Config(instrumentedPackages = ["com.galvovel.izurvive.data.map.version"])
class MapJobsTest {

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * The published map read from test resources; downloaded files are compared to it byte for
     * byte.
     */
    private val mapBytes = javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes()
    /**
     * A getter, so the external files directory is resolved again on every access.
     */
    private val mapFile get() = File(app.getExternalFilesDir(null), "chernarusplus_topographic.mbtiles")

    @Before
    fun setUp() {
        // Published again before every test with the same name and version 101, so each test
        // starts from the first release.
        StartTest.backend.publishMap("chernarusplus_topographic.mbtiles", 101, mapBytes, "First release")
        // Slow enough for the progress to be seen.
        StartTest.backend.mapFileThrottle = 2048
        // commit() writes synchronously, so the flag is stored before StartTest.launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StartFragment.BOARDING_DONE_KEY, true).commit()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The condition is checked again after idling, so the assertion fails only if it still
        // does not hold.
        StartTest.idleUntil(500, condition)
        assertTrue("timed out waiting for $what", condition())
    }

    /**
     * False both when the view is missing and when it or an ancestor is not visible.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id)?.isShown == true
    private fun MainActivity.mapView(): BoundedMapView? {
        val container = findViewById<ViewGroup>(R.id.map_container) ?: return null
        // Counts only when the map container holds exactly one BoundedMapView; none or several
        // give null.
        return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<BoundedMapView>().singleOrNull()
    }
    private fun MainActivity.title() = findViewById<Toolbar>(R.id.toolbar).title?.toString()

    private fun openMapsFromDrawer(activity: MainActivity) {
        // Triggers the drawer's menu item as a tap would, then waits until the maps list's title
        // is on screen.
        activity.binding.navigationView.menu.performIdentifierAction(R.id.maps_fragment, 0)
        waitFor("the maps list") { StartTest.destination(activity) == R.id.maps_fragment && activity.shown(R.id.title_tv) }
    }

    /** The map screen with no map: its download button downloads the map, with progress, and opens it. */
    private fun downloadFromMapScreen(activity: MainActivity) {
        waitFor("the download button") { activity.shown(R.id.download_map_fab) }
        // No map view exists before the download starts.
        assertEquals(null, activity.mapView())
        activity.findViewById<View>(R.id.download_map_fab).performClick()
        waitFor("the download's progress") { activity.shown(R.id.downloading_map_viewgroup) }
        // While downloading, the progress group replaces the download button.
        assertFalse(activity.shown(R.id.download_map_fab))
        waitFor("the map") { activity.mapView() != null }
    }

    @Test
    fun `M2 the maps list downloads a map with progress, and deletes it`() {
        val activity = StartTest.launch().get()
        openMapsFromDrawer(activity)
        // Both map types of the one map appear, each with its size label and a Download button.
        assertEquals(listOf("Chernarus+", "Topographic", "0.02 MB", "Download", "Satellite", "0.02 MB", "Download"),
            StartTest.screenText(activity.findViewById(R.id.viewPager)))

        activity.findViewById<View>(R.id.download_1_btn).performClick()
        waitFor("the progress bar") { activity.shown(R.id.progress_bar_1) }
        waitFor("the downloaded map") { activity.shown(R.id.delete_1_btn) }
        // The progress bar is gone once the delete button shows the download has finished.
        assertFalse(activity.shown(R.id.progress_bar_1))
        assertArrayEquals(mapBytes, mapFile.readBytes())

        activity.findViewById<View>(R.id.delete_1_btn).performClick()
        waitFor("the download button again") { activity.shown(R.id.download_1_btn) }
        // Deleting removes the file from the external files directory.
        assertFalse(mapFile.exists())
        // The map screen offers the deleted map for download.
        activity.binding.navigationView.menu.performIdentifierAction(R.id.map_fragment, 0)
        waitFor("the map screen's download button") { activity.shown(R.id.download_map_fab) }
        assertEquals(null, activity.mapView())
    }

    @Test
    fun `M1 a downloaded map opens from the list with its tiles and title, and keeps its viewport`() {
        val activity = StartTest.launch().get()
        openMapsFromDrawer(activity)
        activity.findViewById<View>(R.id.download_1_btn).performClick()
        waitFor("the downloaded map") { activity.shown(R.id.delete_1_btn) }

        activity.findViewById<View>(R.id.map_image_1_iv).performClick()
        waitFor("the map screen") { StartTest.destination(activity) == R.id.map_fragment && activity.mapView() != null }
        assertEquals("Chernarus+", activity.title())
        StartTest.savePng(activity, File("target/map.png"))
        // Moves the viewport so the check after leaving and coming back can tell whether it was
        // kept; the centre is compared within 0.5 degrees.
        activity.mapView()!!.controller.apply { setZoom(2.0); setCenter(GeoPoint(30.0, 40.0)) }

        openMapsFromDrawer(activity)
        activity.binding.navigationView.menu.performIdentifierAction(R.id.map_fragment, 0)
        waitFor("the map again") { StartTest.destination(activity) == R.id.map_fragment && activity.mapView() != null }
        val mapView = activity.mapView()!!
        assertEquals(2.0, mapView.zoomLevelDouble, 1e-6)
        assertEquals(30.0, mapView.mapCenter.latitude, 0.5)
        assertEquals(40.0, mapView.mapCenter.longitude, 0.5)
    }

    @Test
    fun `M4 the map screen downloads the missing map with progress and opens it, again once deleted from the list`() {
        val activity = StartTest.launch().get()
        // With boarding done, the app starts on the map screen.
        assertEquals(R.id.map_fragment, StartTest.destination(activity))

        downloadFromMapScreen(activity)

        assertEquals("Chernarus+", activity.title())
        assertFalse(activity.shown(R.id.download_map_fab))
        assertFalse(activity.shown(R.id.downloading_map_viewgroup))
        // Neither the download button nor the progress is left once the map shows, and the file
        // matches the published bytes.
        assertArrayEquals(mapBytes, mapFile.readBytes())

        // Back on the map screen from the drawer, its map view dropped, the map is shown again in a new one.
        openMapsFromDrawer(activity)
        activity.findViewById<View>(R.id.delete_1_btn).performClick()
        waitFor("the map deleted") { activity.shown(R.id.download_1_btn) }
        activity.binding.navigationView.menu.performIdentifierAction(R.id.map_fragment, 0)
        // The map screen offers the download again once the file was deleted from the list.
        downloadFromMapScreen(activity)
    }

    @Test
    fun `M3 S4 a newer map on the server is flagged at the next start, and its prompt leads to the update`() {
        // The app starts long after the clock's zero, and again more than the versions' hour later.
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val first = StartTest.launch()
        downloadFromMapScreen(first.get())
        // The first activity is fully destroyed so the next launch is a fresh start.
        first.pause().stop().destroy()
        // Same name and version, but one extra byte, so the update's content is told apart from
        // the first release.
        StartTest.backend.publishMap("chernarusplus_topographic.mbtiles", 101, mapBytes + byteArrayOf(0), "Second release")
        ShadowSystemClock.advanceBy(Duration.ofHours(2))

        val activity = StartTest.launch().get()
        waitFor("the update prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message must be exactly the update-available string.
        assertEquals(app.getString(R.string.map_update_available_message), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the maps list") { StartTest.destination(activity) == R.id.maps_fragment && activity.shown(R.id.update_1_btn) }

        activity.findViewById<View>(R.id.update_1_btn).performClick()
        // The update is done when the update button is gone and the delete button shows.
        waitFor("the updated map") { !activity.shown(R.id.update_1_btn) && activity.shown(R.id.delete_1_btn) }
        assertArrayEquals(mapBytes + byteArrayOf(0), mapFile.readBytes())
    }

    @Test
    fun `S4 a link to a map not downloaded prompts for it and OK opens the maps list, an unknown map is named so`() {
        val controller = StartTest.launch()
        val activity = controller.get()
        // newIntent hands the link to the running activity as if it were opened from outside.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/chernarusplus/#c=13;-3;5")))
        waitFor("the not-downloaded prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The prompt names the map and its topographic type.
        assertEquals(app.getString(R.string.map_not_downloaded_message, "Chernarus+", app.getString(R.string.map_type_topographic)),
            prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the maps list") { StartTest.destination(activity) == R.id.maps_fragment }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/nowhere/#c=13;-3;5")))
        // Waits for a dialog other than the first prompt, since the earlier one is still the
        // latest until the new one appears.
        waitFor("the unknown-map prompt") { ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.map_unknown_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    companion object {
        /**
         * The server is started once for the class and shared by every test, each of which
         * republishes the map in setUp.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartTest.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = StartTest.stopBackend()
    }
}
