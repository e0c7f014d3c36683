/*
 * Boots MainActivity under Robolectric through the package's launch intent, then checks the first
 * screen and the start-up work. Its companion holds helpers the other UI tests share. startBackend
 * starts one BackendStandIn server per class and publishes its REST, websocket and map-file URLs
 * as system properties before any test launches; stopBackend clears them. The other helpers read
 * the navigation host's destination, poll the main looper while background work finishes, flatten
 * visible texts and render the window to PNG.
 */
package com.galvovel.izurvive.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule
import com.galvovel.izurvive.data.map.data.LocalMapDataSource
import com.galvovel.izurvive.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn
import java.io.File
import timber.log.Timber

/**
 * The program started as Android starts it: the manifest's Application, its launcher activity,
 * then the navigation graph's start destination. The backend is the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun firstStartShowsBoarding() {
        val activity = launch().get()
        // The Application Robolectric built must be the manifest's App, not a plain Application.
        assertEquals(App::class.java, activity.application.javaClass)
        assertEquals(R.id.boarding_fragment, destination(activity))
    }

    @Test
    fun laterStartShowsTheMap() {
        // Marking boarding done in the default preferences before launch is what makes the start
        // screen the map.
        val app = ApplicationProvider.getApplicationContext<App>()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(StartFragment.BOARDING_DONE_KEY, true).commit()
        val activity = launch().get()
        assertEquals(R.id.map_fragment, destination(activity))
    }

    @Test
    fun startUpWorkRan() {
        launch()
        // CoreApp planted the log tree; App applied the stored theme (none stored: follow the system).
        assertTrue(Timber.treeCount >= 1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    companion object {
        /**
         * Set by startBackend; reading it earlier throws, because it is lateinit.
         */
        lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
            System.setProperty(RestApiModule.BASE_URL_PROPERTY, backend.baseUrl)
            System.setProperty(WebSocketApiModule.SOCKET_URL_PROPERTY, backend.socketUrl)
            System.setProperty(LocalMapDataSource.FILES_URL_PROPERTY, backend.mapFileUrl(""))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // The properties are cleared before the server stops, so nothing later picks up the
            // URLs of a stopped server.
            System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
            System.clearProperty(WebSocketApiModule.SOCKET_URL_PROPERTY)
            System.clearProperty(LocalMapDataSource.FILES_URL_PROPERTY)
            backend.stop()
        }

        /** The launcher activity the manifest names, started by its launch intent. */
        fun launch(): ActivityController<MainActivity> {
            val app = ApplicationProvider.getApplicationContext<App>()
            // The intent comes from the package manager's reading of the manifest; the !! fails at
            // once if no launcher activity is declared.
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // setup() runs create, start, post-create, resume and visible; idling the main looper
            // afterwards runs the tasks posted to it during start-up.
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return controller
        }

        fun destination(activity: FragmentActivity): Int? {
            // The cast fails if nav_host_fragment is not a NavHostFragment; a controller with no
            // current destination yields null.
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return host.navController.currentDestination?.id
        }

        /** Boarding ended with a username (with none, the profile opens the login screens). */
        fun boardingDone() {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<App>()).edit()
                .putBoolean(StartFragment.BOARDING_DONE_KEY, true).putString("preference_username", "Survivor").commit()
        }

        /** The screen the navigation host shows. */
        fun screen(activity: FragmentActivity): Fragment =
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

        /** Idles the main looper until the condition holds (work on IO threads), at most about 15 s. */
        fun idleUntil(tries: Int = 750, condition: () -> Boolean) {
            // Each try idles the main looper, checks the condition, then sleeps 20 ms, so 750
            // tries is about 15 s. When the time runs out it returns without failing, so callers
            // must check the condition again, as Drive.await does.
            repeat(tries) {
                shadowOf(android.os.Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
        }

        /** The texts on screen, one a line, in view order. */
        fun screenText(view: View): List<String> = when {
            // A view that isn't VISIBLE hides its whole subtree, and a blank TextView adds
            // nothing. Children are visited depth first in index order, and any other view that
            // isn't a group adds nothing.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun savePng(activity: Activity, file: File) {
            val root = activity.window.decorView
            // Sizes are raised to at least 1 because createBitmap rejects zero, which a window not
            // yet laid out would give.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Creates the target directory when it is missing; the quality of 100 has no effect on
            // lossless PNG.
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
