/*
 * Drives the main activity's navigation drawer under Robolectric. Boarding is marked done before
 * each test, and the shared backend is started once for the class and stopped after it. Each test
 * launches the activity through StartTest and acts on either the drawer menu or its header list.
 * It then reads the outcome from the destination StartTest reports, or from the next activity the
 * application was asked to start.
 */
package com.galvovel.izurvive.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.common.ContactBottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The drawer (job S2), from the program's start with boarding done: each top-level entry and
 * settings open their screen, the contact sheet and an other-game entry start their intents.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    /**
     * A getter, so each use reads the application context of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun boardingDone() = StartTest.boardingDone()

    /**
     * Triggers the menu item as if tapped. It then runs the main looper's queued tasks, so any
     * work the selection queued has run before the caller checks the destination.
     */
    private fun select(activity: MainActivity, id: Int) {
        activity.binding.navigationView.menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun entriesOpenTheirScreens() {
        val activity = StartTest.launch().get()
        // Each listed menu id is also the id of the destination it must reach. Settings is checked
        // apart because its menu id, nav_settings, leads to settings_fragment.
        for (id in listOf(R.id.maps_fragment, R.id.profile_fragment, R.id.wiki_fragment,
                R.id.community_fragment, R.id.shop_fragment, R.id.map_fragment)) {
            select(activity, id)
            assertEquals(id, StartTest.destination(activity))
        }
        select(activity, R.id.nav_settings)
        assertEquals(R.id.settings_fragment, StartTest.destination(activity))
    }

    @Test
    fun contactSheetStartsTheMailIntent() {
        // a mail app is installed
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } })
        // Only the action of the started intent is checked, not its recipient or extras.
        val activity = StartTest.launch().get()
        select(activity, R.id.nav_contact)
        // getLatestDialog returns the most recently shown dialog, so the sheet must be the last
        // dialog the selection opened.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is ContactBottomSheetDialog)
        sheet.findViewById<LinearLayout>(R.id.contact_email_container).performClick()
        // nextStartedActivity takes the oldest intent recorded on the application shadow. If
        // nothing was started it is null, and reading its action then throws instead of failing an
        // assertion.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
    }

    @Test
    fun otherGameOpensItsPage() {
        val activity = StartTest.launch().get()
        // Header view 0 is the games list. Measuring and laying it out by hand in a 1000 by 4000
        // box makes it bind rows; without that, findViewHolderForAdapterPosition can return null
        // and the !! throws.
        val games = activity.binding.navigationView.getHeaderView(0) as RecyclerView
        games.measure(0, 0); games.layout(0, 0, 1000, 4000)
        // Adapter position 1 is matched with games[1], so the list must show mainViewModel.games
        // in the same order.
        val second = activity.mainViewModel.games[1]
        games.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // its store page, or its web page where no store app is installed
        assertTrue(started.data.toString() in setOf("market://details?id=${second.packageName}", second.link))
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
