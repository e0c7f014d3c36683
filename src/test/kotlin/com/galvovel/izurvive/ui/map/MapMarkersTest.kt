/*
 * Exercises map markers and shapes end to end. openTheMap creates a confirmed user on the backend
 * and optionally a group through its HTTP API, stores the login, launches the activity, and copies
 * a bundled map file into external storage so a map is shown. Tests act on the map view with
 * synthetic MotionEvents and on dialogs found by tag. Each change is confirmed both in the view's
 * overlays and in the backend's stored group markers, which are read under the backend's lock. A
 * second member is simulated over a raw web socket using the channel join protocol.
 */
package com.galvovel.izurvive.ui.map

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.map.marker.position.SharpItemizedIconDraggingOverlay
import com.galvovel.izurvive.map.marker.shape.EditablePolylineOverlay
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.StartTest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.FolderOverlay
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * M5-M8 and M14 from the program's start: a logged-in user in a group, the selected map's file in
 * place, the map screen driven by touches on the map view and clicks on the bottom bar, checked on
 * the screen and on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapMarkersTest {

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A getter, so it reads whatever backend StartTest holds at the time of use.
     */
    private val backend get() = StartTest.backend
    private val http = OkHttpClient()
    /**
     * Set only when openTheMap creates a group; serverMarkers reads it, so a test opened without a
     * group must not call that.
     */
    private var groupId = 0L
    private lateinit var fragment: MapFragment

    private fun openTheMap(inGroup: Boolean = true) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The map last seen at its closest zoom.
        prefs.edit().putBoolean(StartFragment.BOARDING_DONE_KEY, true).putLong("map_viewport_api_id", 101)
            .putFloat("map_viewport_zoom", 2f).commit()
        // The address embeds the current user count, keeping it unique across tests sharing one
        // backend. The new user is then taken as the last entry of users.
        val token = backend.createConfirmedUser("rider${backend.users.size}@mail.example", "rider")
        val userId = backend.users.values.last().id
        // Creates the group over HTTP with the user's bearer token and keeps the id from the
        // response's group object.
        if (inGroup) groupId = post(token, "groups", """{"group":{"name":"Squad"}}""").getAsJsonObject("group").get("id").asLong
        // Written before launch so the program starts signed in as this user.
        SharedUserStorage(app).apply {
            id = userId
            username = "rider"
            accessToken = token
        }
        val activity = StartTest.launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fragment = host.childFragmentManager.primaryNavigationFragment as MapFragment
        // Once the start-up check has found no map file, the downloaded file is put in place and
        // checked again, as at the next start.
        fragment.mapViewModel.mapStatusInteractor.observeManagedMaps().filter { it.size == 2 }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        // Set together with the copied file, before processManagedMaps rechecks the managed maps.
        prefs.edit().putBoolean("chernarusplus_topographic_custom", true).commit()
        javaClass.getResourceAsStream("/maps/chernarusplus_topographic.mbtiles")!!.use { input ->
            File(app.getExternalFilesDir(null), "chernarusplus_topographic.mbtiles").outputStream().use { input.copyTo(it) }
        }
        // Reruns the managed-map check on the application's interactor now that the flag and file
        // are in place.
        app.mapFileInteractor.processManagedMaps()
        // Without a group only the map view is awaited. With one, the backend must also record a
        // join on that group's topic, and the view model must list a group.
        await("the map shown and the group's channel joined") {
            fragment.pendingMapView != null && (!inGroup || "group:$groupId" in backend.joinedTopics && fragment.mapViewModel.groups.value?.isNotEmpty() == true)
        }
    }

    @Test
    fun `M5 M6 a long press makes a marker in the group, which is moved and deleted`() {
        openTheMap()
        // A long press at the view's centre opens the new-marker dialog.
        longPress(0.5f, 0.5f)
        val dialog = dialog("fragment_new_marker_dialog")
        // An empty name is refused with its error line.
        dialog.requireView().findViewById<EditText>(R.id.marker_name).setText("")
        dialog.requireView().findViewById<View>(R.id.positive_button).performClick()
        // The error line appears among the dialog's texts while the dialog stays open, which the
        // next lines rely on.
        assertTrue(app.getString(R.string.validation_error_marker_name) in StartTest.screenText(dialog.requireView()))
        dialog.requireView().findViewById<EditText>(R.id.marker_name).setText("Camp")
        dialog.requireView().findViewById<View>(R.id.positive_button).performClick()

        await("the marker on the server and on the map") { serverMarkers("position").size == 1 && positionItems().size == 1 }
        val stored = serverMarkers("position").single()
        assertEquals("Camp", stored.get("title").asString)
        // The stored coordinate as doubles; its first entry is compared later with the map item's
        // latitude.
        val before = stored.getAsJsonArray("coordinate").map { it.asDouble }

        // Picked up with a long press just above its point, dropped lower.
        val (x, y) = pixel(0.5f, 0.5f)
        // The press lands 10 pixels above the point and the drop 60 pixels below it, so the finger
        // travels 70 pixels down. The new latitude must therefore end up below before[0].
        touch(MotionEvent.ACTION_DOWN, x, y - 10)
        idle(ViewConfiguration.getLongPressTimeout() + 100L)
        touch(MotionEvent.ACTION_MOVE, x, y + 60)
        touch(MotionEvent.ACTION_UP, x, y + 60)
        await("the moved marker on the server") { serverMarkers("position").single().getAsJsonArray("coordinate").map { it.asDouble } != before }

        // Lower on screen means a smaller latitude, which is the check here.
        await("the moved marker on the map") { positionItems().singleOrNull()?.marker?.coordinate?.latitude?.let { it < before[0] } == true }
        val moved = mapView().projection.toPixels(positionItems().single().marker.coordinate, null)
        // Tapped 10 pixels above the moved point, as for the pickup, to open the delete dialog.
        tap(moved.x.toFloat(), moved.y - 10f)
        // The fragment's dialog is an AppCompat AlertDialog, so its title view and positive button
        // are read directly.
        val info = dialog("fragment_delete_marker_dialog").dialog as androidx.appcompat.app.AlertDialog
        assertEquals("Marker Camp", (info.findViewById<TextView>(androidx.appcompat.R.id.alertTitle))!!.text.toString())
        info.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await("the marker gone from the server and the map") { serverMarkers("position").isEmpty() && positionItems().isEmpty() }
    }

    @Test
    fun `M6 a second finger on a lifted marker puts it back`() {
        openTheMap()
        longPress(0.5f, 0.5f)
        val dialog = dialog("fragment_new_marker_dialog") as com.galvovel.izurvive.ui.map.newmarker.NewMarkerDialogFragment
        await("the dialog's group") { dialog.selectedGroup != null }
        dialog.requireView().findViewById<EditText>(R.id.marker_name).setText("Camp")
        dialog.requireView().findViewById<View>(R.id.positive_button).performClick()
        await("the marker on the map") { positionItems().size == 1 }

        val (x, y) = pixel(0.5f, 0.5f)
        touch(MotionEvent.ACTION_DOWN, x, y - 10)
        idle(ViewConfiguration.getLongPressTimeout() + 100L)
        // While held, the marker is off the overlay, so its item list is empty.
        assertTrue(positionItems().isEmpty())
        val now = SystemClock.uptimeMillis()
        // Two finger pointers; the second sits 100 pixels to the right of the first.
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { i -> MotionEvent.PointerCoords().apply { this.x = x + 100f * i; this.y = y - 10 } }
        // ACTION_POINTER_DOWN shifted by ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the
        // finger going down.
        mapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        idle(0)
        assertEquals(listOf("Camp"), positionItems().map { it.marker.name })
        assertEquals(View.GONE, fragment.binding!!.positionMarkerDrag.visibility)
    }

    @Test
    fun `M14 another member's marker appears live`() {
        openTheMap()
        // A second user joins the group with its invite token, then opens a web socket with its
        // token and protocol version as query parameters.
        val other = backend.createConfirmedUser("scout${backend.users.size}@mail.example", "scout")
        post(other, "groups/join", """{"token":"${backend.groups.getValue(groupId).inviteToken}"}""")
        val socket = http.newWebSocket(Request.Builder().url(backend.socketUrl + "?token=$other&vsn=2.0.0").build(), object : WebSocketListener() {})
        val topic = "group:$groupId"
        // Each message is a JSON array of join ref, ref, topic, event and payload; this one joins
        // the group's topic.
        socket.send("""["1","1","$topic","phx_join",{}]""")
        // Two joins on the topic, the app's and this socket's, mean the socket is joined before it
        // sends.
        await("the other member's join") { backend.joinedTopics.count { it == topic } == 2 }
        // The marker is created for the map being shown, so it can appear on this view.
        val mapId = fragment.shownMap!!.baseId
        socket.send("""["1","2","$topic","create_marker",{"position":{"group_id":$groupId,"map_id":$mapId,"title":"Scout","note":null,
            "style":null,"marker_type":0,"skin_type":0,"coordinate":[45.0,10.0]}}]""")

        await("the other member's marker on the map") { positionItems().map { it.marker.name } == listOf("Scout") }
        socket.close(1000, null)
    }

    @Test
    fun `M7 M8 a line drawn from the bottom bar is saved to the group, and a distance is measured`() {
        openTheMap()
        val bar = fragment.binding!!.mapEditBottomBar.binding
        // The bar's buttons stand side by side within it, each where a tap reaches it.
        val buttons = listOf(bar.shopFab, bar.shapePolylineFab, bar.shapePolygonFab, bar.shapeCircleFab, bar.distanceMeasureFab)
            .map { Rect().apply { it.getGlobalVisibleRect(this) } }
        val barRect = Rect().apply { fragment.binding!!.mapEditBottomBar.getGlobalVisibleRect(this) }
        // Each button rectangle must be non-empty, lie inside the bar's rectangle, and overlap
        // none of the earlier buttons, checked pair by pair.
        assertTrue("buttons $buttons in $barRect", buttons.all { !it.isEmpty && barRect.contains(it) } &&
            buttons.indices.all { i -> (0 until i).none { Rect.intersects(buttons[i], buttons[it]) } })
        bar.shapePolylineFab.performClick()
        await("the line's editor") { bar.editShapeView.visibility == View.VISIBLE }
        // Two taps, at 30%,30% and 70%,60% of the view, give the line its two points.
        val (x1, y1) = pixel(0.3f, 0.3f)
        val (x2, y2) = pixel(0.7f, 0.6f)
        tap(x1, y1)
        tap(x2, y2)
        bar.editShapeView.findViewById<EditText>(R.id.shape_name_et).setText("Road")
        bar.editShapeView.findViewById<View>(R.id.shape_ok_btn).performClick()

        await("the line on the server and on the map") {
            serverMarkers("polyline").size == 1 && bar.editShapeView.visibility == View.GONE &&
                shapes().filterIsInstance<EditablePolylineOverlay>().size == 1
        }
        val line = serverMarkers("polyline").single()
        assertEquals("Road", line.get("title").asString)
        assertEquals(2, line.getAsJsonArray("coordinates").size())

        // Measuring reuses the same two taps; the shown distance must end in m and differ from 0m.
        bar.distanceMeasureFab.performClick()
        idle(0)
        tap(x1, y1)
        tap(x2, y2)
        val distance = bar.distanceDisplayView.findViewById<TextView>(R.id.distance_tv)
        await("the distance shown") { bar.distanceDisplayView.visibility == View.VISIBLE && distance.text.toString().let { it.endsWith("m") && it != "0m" } }
        bar.distanceDisplayView.findViewById<View>(R.id.close_btn).performClick()
        await("the measure closed") { bar.distanceDisplayView.visibility == View.GONE }
        // The taps of the measure made no shape.
        assertEquals(1, serverMarkers("polyline").size)
    }

    @Test
    fun `M5 without a group a long press asks for one and makes no marker`() {
        openTheMap(inGroup = false)
        longPress(0.5f, 0.5f)
        dialog("fragment_group_required_dialog")
        assertTrue(fragment.childFragmentManager.findFragmentByTag("fragment_new_marker_dialog") == null)
    }

    private fun post(token: String, path: String, json: String): JsonObject =
        http.newCall(
            Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /**
     * Read under the backend's lock; getValue throws when the group or marker type has no entry.
     */
    private fun serverMarkers(type: String) = synchronized(backend) { backend.groups.getValue(groupId).markers.getValue(type).values.toList() }

    private fun mapView() = fragment.pendingMapView!!

    /**
     * Exactly one dragging overlay must be on the map, since single throws otherwise, and each
     * item is cast to PositionMarkerOverlayItem.
     */
    private fun positionItems() =
        mapView().overlays.filterIsInstance<SharpItemizedIconDraggingOverlay>().single().let { overlay ->
            (0 until overlay.size()).map { overlay.getItem(it) as com.galvovel.izurvive.map.marker.position.PositionMarkerOverlayItem }
        }

    /**
     * Flattens the items of every FolderOverlay on the map.
     */
    private fun shapes() = mapView().overlays.filterIsInstance<FolderOverlay>().flatMap { it.items }

    /**
     * Turns fractions of the view's size into pixels; for a 1000 by 800 view, (0.3, 0.6) gives
     * (300, 480).
     */
    private fun pixel(fx: Float, fy: Float) = Pair(mapView().width * fx, mapView().height * fy)

    /**
     * Down time and event time are the same instant, and due tasks run after each event.
     */
    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        mapView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        idle(0)
    }

    private fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        // Lets the double-tap timeout pass so two taps in a row are not merged into a double tap.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100L)
    }

    private fun longPress(fx: Float, fy: Float) {
        val (x, y) = pixel(fx, fy)
        touch(MotionEvent.ACTION_DOWN, x, y)
        // The hold is 100 ms past the long-press timeout in virtual time, so the press counts as
        // long.
        idle(ViewConfiguration.getLongPressTimeout() + 100L)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    private fun dialog(tag: String): DialogFragment {
        await("the dialog $tag") { fragment.childFragmentManager.findFragmentByTag(tag) != null }
        return fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * With 0 only tasks already due run.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * idleUntil gets 500 as its first argument. The condition is then asserted again, so a timeout
     * fails with the map, topics, groups and marker summary in the message.
     */
    private fun await(what: String, condition: () -> Boolean) {
        StartTest.idleUntil(500, condition)
        assertTrue("timed out waiting for $what: map ${fragment.shownMap?.uid} ${fragment.pendingMapView} topics ${backend.joinedTopics} groups ${fragment.mapViewModel.groups.value} summary ${fragment.mapViewModel.markers.getMarkersSummary().value}", condition())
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
