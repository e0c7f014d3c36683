/*
 * Drives the boarding pager of a fresh launch by clicking its buttons and reading the page
 * fragment the pager shows. The BackendStandIn server is started once for the class. The first
 * test walks welcome, maps, login choice and the login form through validation to the check-mail
 * page, then leaves with next and checks the flag that sends later starts to the map. The second
 * registers a user, goes back to the choice page and sets a username before skipping. The third
 * publishes a map and downloads it from the maps page, comparing the saved bytes.
 */
package com.galvovel.izurvive.ui.boarding

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.data.map.data.LocalMapDataSource
import com.galvovel.izurvive.ui.Drive
import com.galvovel.izurvive.ui.Drive.Companion.await
import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs A1 and A2 from the program's first start: the boarding pager driven by its buttons. */
@RunWith(RobolectricTestRunner::class)
class BoardingTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            StartTest.startBackend()
            System.setProperty(LocalMapDataSource.FILES_URL_PROPERTY, StartTest.backend.mapFileUrl(""))
        }
        @AfterClass @JvmStatic fun stopBackend() {
            System.clearProperty(LocalMapDataSource.FILES_URL_PROPERTY)
            StartTest.stopBackend()
        }

        /**
         * Idles the main looper once after the click, so handlers posted by it run; work on other
         * threads still needs await.
         */
        fun click(root: View, id: Int) {
            root.findViewById<View>(id).performClick()
            Drive.idle()
        }

        /**
         * Only sets the text of the EditText inside the TextInputLayout; no click or idling
         * follows.
         */
        fun type(root: View, id: Int, text: String) = root.findViewById<TextInputLayout>(id).editText!!.setText(text)
    }

    private lateinit var activity: MainActivity
    /**
     * Looked up again on each read, so it follows whichever fragment the navigation host shows
     * now; the cast fails if boarding is not on screen.
     */
    private val boarding get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as BoardingFragment
    private val position get() = boarding.binding.viewPager.currentItem
    private val root get() = boarding.requireView()

    /** The page the pager shows (FragmentStateAdapter tags each page "f" + its item id). */
    private fun page(): Fragment = boarding.childFragmentManager.findFragmentByTag("f" + boarding.binding.viewPager.adapter!!.getItemId(position))!!

    /**
     * Each test launches anew; two next clicks go from the welcome page to position 2, which the
     * first test shows to be the login-choice page.
     */
    private fun toLoginChoice() {
        activity = StartTest.launch().get()
        click(root, R.id.next_btn)
        click(root, R.id.next_btn)
        await { position == 2 }
    }

    @Test
    fun `A1 welcome, maps, login choice, login, check e-mail, then the map for good`() {
        // The account must exist on the server before the form submits this address, so that a
        // link is mailed to it.
        StartTest.backend.createConfirmedUser("rider@mail.example", "rider")
        activity = StartTest.launch().get()
        assertTrue(getString(R.string.boarding_welcome_title, getString(R.string.app_name_short)) in StartTest.screenText(root))
        click(root, R.id.next_btn)
        await { page() is BoardingMapsFragment }
        click(root, R.id.previous_btn)
        await { position == 0 }
        click(root, R.id.next_btn)
        click(root, R.id.next_btn)
        await { page() is BoardingLoginSelectionFragment }

        click(page().requireView(), R.id.login_btn)
        await { page() is BoardingLoginFragment }
        val login = page().requireView()
        // A bare name must be refused, with the e-mail validation error shown on the field.
        type(login, R.id.email_til, "rider")
        click(login, R.id.login_btn)
        assertEquals(getString(R.string.validation_error_email), login.findViewById<TextInputLayout>(R.id.email_til).error)
        type(login, R.id.email_til, "rider@mail.example")
        click(login, R.id.login_btn)
        await { page() is BoardingCheckLoginEmailFragment }
        assertEquals("rider@mail.example", page().requireView().findViewById<TextView>(R.id.complete_login_email_tv).text.toString())
        assertTrue(getString(R.string.check_login_email_message) in StartTest.screenText(page().requireView()))
        assertTrue(StartTest.backend.mailbox.containsKey("rider@mail.example"))

        // The boarding-done flag stays false on the check-mail page. Pressing next there sets it
        // and opens the map, and a new launch must then open on the map too.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertFalse(prefs.getBoolean(StartFragment.BOARDING_DONE_KEY, false))
        click(root, R.id.next_btn)
        assertEquals(R.id.map_fragment, StartTest.destination(activity))
        assertTrue(prefs.getBoolean(StartFragment.BOARDING_DONE_KEY, false))
        assertEquals(R.id.map_fragment, StartTest.destination(StartTest.launch().get()))
    }

    @Test
    fun `A1 registration page, then the username page, and skip`() {
        toLoginChoice()
        click(page().requireView(), R.id.register_btn)
        await { page() is BoardingRegistrationFragment }
        val registration = page().requireView()
        type(registration, R.id.email_til, "scout@mail.example")
        type(registration, R.id.username_til, "scout")
        click(registration, R.id.register_btn)
        await { page() is BoardingCheckLoginEmailFragment }
        // The registration must reach the server with the typed username.
        assertEquals("scout", StartTest.backend.users.values.single { it.email == "scout@mail.example" }.username)

        // Two back presses from the check-mail page return to the login choice at position 2.
        click(root, R.id.previous_btn)
        click(root, R.id.previous_btn)
        await { position == 2 }
        click(page().requireView(), R.id.username_btn)
        await { page() is BoardingUsernameFragment }
        type(page().requireView(), R.id.username_til, "walker")
        click(page().requireView(), R.id.username_btn)
        // Polled rather than read once, since the stored username only changes after the click's
        // work completes.
        await { SharedUserStorage(activity).username == "walker" }
        click(root, R.id.skip_btn)
        assertEquals(R.id.map_fragment, StartTest.destination(activity))
    }

    @Test
    fun `A2 a recommended map downloads from the maps page`() {
        val bytes = javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes()
        // Publishes the bundled map file under uid 101, so the maps page lists it as a row.
        StartTest.backend.publishMap("chernarusplus_topographic.mbtiles", 101, bytes)
        activity = StartTest.launch().get()
        click(root, R.id.next_btn)
        await { page() is BoardingMapsFragment }
        val list = page().requireView().findViewById<RecyclerView>(R.id.maps_recycler_view)
        // Takes the row whose visible texts are exactly the map name and the topographic label;
        // first throws if no such row is laid out.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { StartTest.screenText(it) == listOf("Chernarus+", getString(R.string.map_type_topographic)) }
        row.performClick()
        await { row.findViewById<View>(R.id.download_done).visibility == View.VISIBLE }
        // The file must land in the app's external files directory under the published name, with
        // the published bytes exactly.
        assertArrayEquals(bytes, File(activity.getExternalFilesDir(null), "chernarusplus_topographic.mbtiles").readBytes())
    }

    private fun getString(id: Int, vararg args: Any) = activity.getString(id, *args)
}
