/*
 * Runs the map screen end to end under Robolectric with native graphics. Each test marks boarding
 * done, publishes a topographic map file on the backend, launches the activity, taps the download
 * button and waits until the loot and place-name overlays are enabled. Tests then drive the map
 * view with synthetic touches, read drawn pixels to tell whether a loot icon is on the tiles, and
 * open the filter panel from the toolbar. Results are checked both on screen and in the shared
 * preferences the filters write. Waits mix looper idling with real sleeps against a wall-clock
 * deadline, so work outside the main looper gets real time to finish.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.loot.LootResourceProvider
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.util.MapUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/**
 * The map screen's loot and place overlays and panels (M9-M13) and the wiki's loot links (T3), from
 * the program's start with the topographic map downloaded from the map screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapLootAndLocationsTest {

    /**
     * Initialised per test instance; JUnit builds a new instance for each test, so these come from
     * that test's application.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * The per-type loot switches, written both by the filter panel and by wiki links. Keys are
     * type names such as MILITARY_BARRACKS, and each check picks its own default for a missing
     * key.
     */
    private val typePrefs = app.getSharedPreferences("loot_type_preference", Context.MODE_PRIVATE)
    private lateinit var activity: MainActivity

    /** A barracks of the map's loot asset (military / barracks). */
    private val barracks = GeoPoint(49.9889, -71.0156)

    /**
     * Advances the main looper's clock by millis and runs each task due by then, so delayed
     * callbacks such as long-press timers fire. With 0 it only runs tasks already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /**
     * Polls condition against a 10 second wall-clock deadline, idling the looper and sleeping 20
     * ms between polls. The deadline is checked only while the condition is false, so a timeout
     * fails with the description of what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.nanoTime() < end)
            idle()
            Thread.sleep(20)
        }
    }

    /** Starts the program on the map and downloads the map from its download button, as a user does. */
    private fun mapScreen(): MapFragment {
        // Written with commit so the flag is on disk before launch, letting the program open on
        // the map screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StartFragment.BOARDING_DONE_KEY, true).commit()
        // Published before launch so the download button has a file to fetch.
        StartTest.backend.publishMap("chernarusplus_topographic.mbtiles", 101, javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes())
        activity = StartTest.launch().get()
        // The map screen must be the primary navigation fragment of the NavHostFragment's child
        // manager; the cast throws if the program started on another screen.
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MapFragment
        waitFor("the download button") { activity.findViewById<View>(R.id.download_map_fab).isShown }
        activity.findViewById<View>(R.id.download_map_fab).performClick()
        // Waiting for both overlays as well as the view keeps later pixel and touch checks from
        // running before loot and place names are in place.
        waitFor("the map with loot and place names") {
            fragment.pendingMapView != null && fragment.lootOverlay?.isEnabled == true && fragment.locationsOverlay?.isEnabled == true
        }
        return fragment
    }

    /**
     * Zoom is set before the centre, then the looper is idled, so the projection used by touch and
     * pixelAt matches the new view.
     */
    private fun centreOn(fragment: MapFragment, point: GeoPoint, zoom: Double) {
        fragment.pendingMapView!!.controller.setZoom(zoom)
        fragment.pendingMapView!!.controller.setCenter(point)
        idle()
    }

    /** A finger put down on the map at [point] and lifted after [holdMillis]. */
    private fun touch(fragment: MapFragment, point: GeoPoint, holdMillis: Long) {
        val mapView = fragment.pendingMapView!!
        // Projects the geographic point to view pixels, so the events land on the point wherever
        // the map is centred.
        val pixel = mapView.projection.toPixels(point, null)
        val down = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        // The virtual time between down and up decides the gesture. A hold past the long-press
        // timeout makes a long press; a short hold makes a tap.
        idle(holdMillis)
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        // Waits out the double-tap timeout so a single tap is confirmed as such and the next touch
        // is not read as its second tap.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100L)
    }

    /** The colour drawn at [point] once the map's tiles have settled. */
    private fun pixelAt(fragment: MapFragment, point: GeoPoint): Int {
        val mapView = fragment.pendingMapView!!
        // Draws the whole view into an offscreen ARGB bitmap and samples one pixel. The view needs
        // a non-zero size, since createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)
        val pixel = mapView.projection.toPixels(point, null)
        var last: Int? = null
        // Redraws up to 10 times, 100 ms apart, and returns once two draws in a row agree. For
        // colours A, B, B it returns B on the third draw; if no two draws agree, it returns the
        // tenth colour.
        repeat(10) {
            mapView.draw(Canvas(bitmap))
            val now = bitmap.getPixel(pixel.x, pixel.y)
            if (now == last) return now
            last = now
            idle()
            Thread.sleep(100)
        }
        return last!!
    }

    private fun toolbar() = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!

    /** The filter panel's row titled [title], with the panel opened from the toolbar. */
    private fun filterRow(title: String): View {
        // Reopens the panel from the toolbar on every call and idles a second for it to show. Only
        // rows already laid out as children of the list are searched, and first throws
        // NoSuchElementException when none has that title.
        toolbar().menu.performIdentifierAction(R.id.menu_filter, 0)
        idle(1000)
        val list = activity.findViewById<RecyclerView>(R.id.filter_rv)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.title)?.text == title }
    }

    @Test
    fun `a long press on a loot icon opens its panel`() {
        val fragment = mapScreen()
        centreOn(fragment, barracks, 2.0)
        // Called only for its wait, so the tiles have settled before the screenshot and the long
        // press.
        pixelAt(fragment, barracks)
        // Saves the screen as a PNG under target; nothing asserts on it.
        StartTest.savePng(activity, File("target/map-loot.png"))

        // Held 200 ms past the long-press timeout so the gesture counts as a long press.
        touch(fragment, barracks, ViewConfiguration.getLongPressTimeout() + 200L)

        val panel = activity.findViewById<View>(R.id.loot_display_view)!!
        assertEquals(View.VISIBLE, panel.visibility)
        // On failure the message lists every text on the panel.
        assertTrue(StartTest.screenText(panel).toString(), StartTest.screenText(panel).containsAll(listOf("Barracks", "Military", "weapons")))
        // Its add-marker button asks for a group first when the user has none.
        panel.findViewById<View>(R.id.add_marker_iv).performClick()
        idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("fragment_group_required_dialog") != null)
    }

    @Test
    fun `loot types and categories switched off in the filter panel are stored and leave the tiles`() {
        val fragment = mapScreen()
        centreOn(fragment, barracks, 2.0)
        // The reference colour is the centre pixel of the barracks icon drawable. The test relies
        // on that pixel being drawn at the barracks point at zoom 2, and on it differing from the
        // bare tile.
        val icon = BitmapFactory.decodeResource(app.resources, R.drawable.loot_icon_military_barracks)
        val iconColour = icon.getPixel(icon.width / 2, icon.height / 2)
        waitFor("the barracks icon drawn on the tiles") { pixelAt(fragment, barracks) == iconColour }

        filterRow("Barracks").findViewById<CheckBox>(R.id.checkbox).performClick()
        // A missing key reads true, so only an explicit false stored by the panel ends the wait.
        waitFor("the type switch stored") { typePrefs.getBoolean("MILITARY_BARRACKS", true) == false }
        waitFor("the barracks gone from the tiles") { pixelAt(fragment, barracks) != iconColour }

        // The same row clicked again turns the type back on; the row is looked up afresh because
        // filterRow reopens the panel.
        filterRow("Barracks").findViewById<CheckBox>(R.id.checkbox).performClick()
        waitFor("the barracks back on the tiles") { pixelAt(fragment, barracks) == iconColour }

        // Category switches live in a separate preference file keyed by category name. Switching
        // Military off hides the barracks icon too.
        filterRow("Military").findViewById<CheckBox>(R.id.checkbox).performClick()
        waitFor("the category switch stored") {
            app.getSharedPreferences("loot_preference", Context.MODE_PRIVATE).getBoolean("MILITARY", true) == false
        }
        waitFor("the military category gone from the tiles") { pixelAt(fragment, barracks) != iconColour }
    }

    @Test
    fun `a group switched off in the filter panel is stored`() {
        // The token is saved before launch so the program starts logged in.
        SharedUserStorage(app).accessToken = StartTest.backend.createConfirmedUser("rider@mail.example", "rider")
        val fragment = mapScreen()
        // The cast to Result.Success throws on any other result, failing the test.
        val group = (runBlocking { fragment.groupRepository.createGroup("Squad", GroupColor.entries.first()) } as Result.Success).data
        waitFor("the group in the filter panel") { fragment.mapViewModel.groups.value?.isNotEmpty() == true }
        // The group sync that follows the login stores the server's copy of the group; it settles first.
        repeat(40) { idle(); Thread.sleep(50) }

        filterRow("Squad").findViewById<CheckBox>(R.id.checkbox).performClick()

        // Reads the first value of the group's flow; a missing group gives null, which fails the
        // comparison and keeps the wait going.
        waitFor("the group switched off") { runBlocking { fragment.groupRepository.getGroup(group.id).first()?.enabled } == false }
    }

    @Test
    fun `the place names are drawn and switched off from the filter panel`() {
        val fragment = mapScreen()
        // Place names are present before the switch, so the empty list checked at the end shows
        // the switch cleared them.
        assertTrue(fragment.locationsOverlay!!.items.isNotEmpty())

        filterRow(activity.getString(R.string.map_filter_location_names)).findViewById<CheckBox>(R.id.checkbox).performClick()
        // The panel's first row starts below the toolbar.
        val (listTop, toolbarTop) = listOf(activity.findViewById<View>(R.id.filter_rv), toolbar()).map { IntArray(2).also(it::getLocationInWindow)[1] }
        // The list's top must be at or below the toolbar's bottom. For example, a toolbar at y 24
        // with height 56 needs the list to start at y 80 or lower in the window.
        assertTrue("$listTop $toolbarTop", listTop >= toolbarTop + toolbar().height)

        // The wait covers the overlay being disabled; its items must then be empty too.
        waitFor("the place names hidden") { fragment.locationsOverlay!!.isEnabled == false }
        assertTrue(fragment.locationsOverlay!!.items.isEmpty())
    }

    @Test
    fun `a search by name or by coordinates centres the map on the result and marks it`() {
        val fragment = mapScreen()
        // The same search item and result list serve both queries. Each pass expands the item,
        // types the query without submitting it, and waits until the first row shows the expected
        // text.
        val searchItem = toolbar().menu.findItem(R.id.menu_search)
        val results = activity.findViewById<RecyclerView>(R.id.location_search_recycler_view)!!
        val mapView = fragment.pendingMapView!!
        // Each triple is a query, the expected first row and the point to centre on. The second
        // point comes from the shown map's location parameters for in-game 7500, 7500.
        for ((query, row, target) in listOf(
            Triple("Cherno", "Chernogorsk", GeoPoint(-76.2965, -22.9688)),
            Triple("7500 7500", "Go to  7500.0 7500.0", MapUtils().toGeoPoint(fragment.shownMap!!.locationParams!!, 7500.0, 7500.0))
        )) {
            searchItem.expandActionView()
            (searchItem.actionView as SearchView).setQuery(query, false)
            waitFor("the results for $query") { results.childCount > 0 && StartTest.screenText(results.getChildAt(0)).first() == row }
            results.getChildAt(0).performClick()
            idle(1000)

            // The centre and the result must lie within 2 pixels of each other on each axis. The
            // result list must also be hidden once the row is clicked.
            val centre = mapView.projection.toPixels(mapView.mapCenter, null)
            val result = mapView.projection.toPixels(target, null)
            assertEquals(View.GONE, results.visibility)
            assertTrue("$query: $centre $result", Math.abs(centre.x - result.x) <= 2 && Math.abs(centre.y - result.y) <= 2)
            // The search mark, a red cross, sits on the result.
            val mark = pixelAt(fragment, target)
            // The mark counts as red when its red channel exceeds 200 and its green channel is
            // below 80; the colour's hex value is the failure message.
            assertTrue(Integer.toHexString(mark), Color.red(mark) > 200 && Color.green(mark) < 80)
        }
    }

    @Test
    fun `a tap shows the place's in-game coordinates and shares its link`() {
        val fragment = mapScreen()
        centreOn(fragment, barracks, 2.0)

        // A 10 ms hold is far below the long-press timeout, so this tap opens the coordinates
        // panel rather than the loot panel.
        touch(fragment, barracks, 10)

        val panel = activity.findViewById<View>(R.id.location_display_view)!!
        assertEquals(View.VISIBLE, panel.visibility)
        // The in-game coordinates of the tapped pixel, within a pixel's span of the barracks.
        val ingame = MapUtils().toPointD(fragment.shownMap!!.locationParams!!, barracks.latitude, barracks.longitude)
        // Joins the panel's texts and takes the two integers after "In game:"; the !! throws if
        // that line is missing.
        val (x, y) = Regex("In game: (\\d+) / (\\d+)").find(StartTest.screenText(panel).joinToString())!!.destructured
        assertEquals(ingame.x, x.toDouble(), 20.0)
        assertEquals(ingame.y, y.toDouble(), 20.0)
        panel.findViewById<View>(R.id.share_iv).performClick()
        // Sharing starts a chooser whose EXTRA_INTENT holds the share intent. That intent's text
        // must carry the parsed x and y separated by semicolons.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.com/#location=$x;$y;2", shared.getStringExtra(Intent.EXTRA_TEXT))
        // Its add-marker button asks for a group first when the user has none.
        panel.findViewById<View>(R.id.add_marker_iv).performClick()
        idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("fragment_group_required_dialog") != null)
    }

    @Test
    fun `a wiki loot link opens the map filtered to that loot`() {
        // The return value is unused; only the activity it sets and the downloaded map matter
        // here.
        mapScreen()
        // The wiki is reached by navigating straight to its destination, and the web view's last
        // load must be the wiki URL.
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.navigate(R.id.wiki_fragment)
        idle()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertEquals(activity.getString(R.string.wiki_url), shadowOf(webView).lastLoadedUrl)
        // The filter query parameter is filter[] percent-encoded, naming barracks.
        val link = Uri.parse(activity.getString(R.string.wiki_url) + "/loot?filter%5B%5D=barracks")
        // A hand-built main-frame GET with a user gesture; only the URL matters to the check.
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // Calls the web view's client directly; true means the client handled the link itself
        // instead of loading it in the web view.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        idle()

        assertEquals(R.id.map_fragment, StartTest.destination(activity))
        // Barracks must read true with a false default and hospitals false with a true default. So
        // the link both switched its type on and switched another type off.
        waitFor("the filter applied") { typePrefs.getBoolean("MILITARY_BARRACKS", false) && !typePrefs.getBoolean("MEDICAL_HOSPITAL", true) }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            StartTest.startBackend()
            // Set before any test launches the activity, pointing loot images at the backend's
            // lootimages path. It is cleared in stopBackend before the backend stops.
            System.setProperty(LootResourceProvider.IMAGES_URL_PROPERTY, StartTest.backend.baseUrl + "lootimages/")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            System.clearProperty(LootResourceProvider.IMAGES_URL_PROPERTY)
            StartTest.stopBackend()
        }
    }
}
