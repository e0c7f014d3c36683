/*
 * Robolectric tests of the account flows: the login choice, login and registration by mailed link,
 * a device-only username, completing a login from a link, the profile, account actions, changes of
 * username and e-mail, and a session ended by the server. Each test first sets up state on a
 * backend started once for the class (confirmed users, and a `mailbox` that maps an address to the
 * token of its last mailed link). It then drives the app through a `Drive` handle and checks both
 * the screen and the backend. Mailed links are opened by joining the website URL, a path and the
 * token from the mailbox.
 */
package com.galvovel.izurvive.ui.login

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.ui.Drive
import com.galvovel.izurvive.ui.Drive.Companion.await
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.StartTest.Companion.backend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs A3 to A10 from the program's start: the profile, login and account screens, and the mailed links. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = StartTest.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = StartTest.stopBackend()
    }

    /**
     * A getter over `app`, so it can be read only after a test has assigned `app`.
     */
    private val website get() = app.activity.getString(R.string.website_url)
    private lateinit var app: Drive

    /** The profile opened from the map; with no account and no name yet it opens the login choice. */
    private fun loginChoice() {
        // A fresh app on the map, with no account and no name.
        app = Drive.onMap()
        app.navigate(R.id.profile_fragment)
        assertEquals(R.id.login_selection_fragment, app.destination)
    }

    /** Which of the complete-login screen's buttons are shown. */
    private fun loginButtons() = listOf(R.string.done, R.string.retry, R.string.logout).map(app.activity::getString).filter { it in app.texts() }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog, then idles
     * so the confirmed action runs.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Drive.idle()
    }

    /** Logged in by the mailed link, then on the account screen from the profile's menu. */
    private fun account(email: String, username: String, new: Boolean = true) {
        // With `new` false the backend user is reused, as A8 does when it logs in a second time
        // with the same address.
        if (new) backend.createConfirmedUser(email, username)
        app = Drive.onMap()
        app.logIn(email)
        app.navigate(R.id.profile_fragment)
        app.menu(R.id.menu_account)
        assertEquals(R.id.account_fragment, app.destination)
    }

    @Test
    fun `A3 log in by e-mail link - an invalid address is refused, a valid one gets the link, Done on the link's screen is back on the profile`() {
        backend.createConfirmedUser("rider@mail.example", "rider")
        loginChoice()
        app.click(R.id.login_btn)
        // "rider" has no "@" and is refused with the validation message.
        app.type(R.id.email_til, "rider")
        app.click(R.id.login_btn)
        assertTrue(app.activity.getString(R.string.validation_error_email) in app.texts())
        app.type(R.id.email_til, "rider@mail.example")
        app.click(R.id.login_btn)
        // A valid address moves to the check-your-mail screen and puts a link token in the
        // backend's mailbox.
        await { app.destination == R.id.check_login_email_fragment }
        assertEquals("rider@mail.example", app.text(R.id.complete_login_email_tv))
        assertTrue(app.activity.getString(R.string.check_login_email_message) in app.texts())
        assertTrue(backend.mailbox.containsKey("rider@mail.example"))

        // The mailed link completes the login; Done leads back where the login started, with the drawer.
        app.open(website + "users/log_in/" + backend.mailbox.getValue("rider@mail.example"))
        await { app.view<View>(R.id.success_container).visibility == View.VISIBLE }
        app.click(R.id.success_done_btn)
        assertEquals(R.id.profile_fragment, app.destination)
        // After login the drawer is unlocked from the start edge.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, (app.activity.binding.drawerLayout as DrawerLayout).getDrawerLockMode(GravityCompat.START))
        // The drawer's profile entry later does not bring the login screens back.
        app.activity.binding.navigationView.menu.performIdentifierAction(R.id.map_fragment, 0)
        app.activity.binding.navigationView.menu.performIdentifierAction(R.id.profile_fragment, 0)
        Drive.idle()
        assertEquals(R.id.profile_fragment, app.destination)
    }

    @Test
    fun `A4 register with e-mail and username - a taken address gets the server's message`() {
        backend.createConfirmedUser("taken@mail.example", "taken")
        loginChoice()
        app.click(R.id.register_btn)
        app.type(R.id.email_til, "taken@mail.example")
        app.type(R.id.username_til, "scout")
        app.click(R.id.register_btn)
        // The server's refusal text is shown as sent.
        await { "E-mail has already been taken." in app.texts() }
        // Only the address changes; the username field still holds "scout".
        app.type(R.id.email_til, "scout@mail.example")
        app.click(R.id.register_btn)
        await { app.destination == R.id.check_login_email_fragment }
        assertEquals("scout", backend.users.values.single { it.email == "scout@mail.example" }.username)
        assertTrue(backend.mailbox.containsKey("scout@mail.example"))
    }

    @Test
    fun `A5 username only - kept on the device, shown on the profile`() {
        loginChoice()
        app.click(R.id.username_btn)
        app.type(R.id.username_til, "walker")
        app.click(R.id.username_btn)
        await { app.destination == R.id.profile_fragment }
        assertEquals("walker", app.text(R.id.username_tv))
        // A device-only name creates no user on the backend.
        assertFalse(backend.users.values.any { it.username == "walker" })
    }

    @Test
    fun `A6 complete login from the mailed link - error with retry, success, another account's link offers logout`() {
        app = Drive.onMap()
        // "stale" is a token the backend never issued, so completing the login fails.
        app.open(website + "users/log_in/stale")
        await { app.view<View>(R.id.error_container).visibility == View.VISIBLE }
        assertEquals(listOf(app.activity.getString(R.string.retry)), loginButtons())
        // Retry with the same token fails again.
        app.click(R.id.retry_login_btn)
        await { app.view<View>(R.id.error_container).visibility == View.VISIBLE }

        backend.createConfirmedUser("hunter@mail.example", "hunter")
        app.logIn("hunter@mail.example")
        val hunter = backend.users.values.single { it.username == "hunter" }
        // On success the name is shown as username, "#" and the backend's tag, with only Done
        // offered.
        assertEquals("hunter#${hunter.tag}", app.text(R.id.success_username_tv))
        assertEquals(listOf(app.activity.getString(R.string.done)), loginButtons())

        backend.createConfirmedUser("fisher@mail.example", "fisher")
        // The login link for fisher is requested through the API, so the mailbox gets its token
        // while hunter stays logged in in the app.
        Drive.call(null, "POST", "auth/login", """{"email": "fisher@mail.example"}""")
        app.open(website + "users/log_in/" + backend.mailbox.getValue("fisher@mail.example"))
        await { app.view<View>(R.id.error_logged_in_container).visibility == View.VISIBLE }
        assertTrue(app.activity.getString(R.string.complete_login_logged_in_message) in app.texts())
        // Another account's link, opened while logged in, offers only logout.
        assertEquals(listOf(app.activity.getString(R.string.logout)), loginButtons())
        // Logging out then completes fisher's login from the same link.
        app.click(R.id.logout_btn)
        await { app.view<View>(R.id.success_container).visibility == View.VISIBLE }
        assertTrue(app.text(R.id.success_username_tv).startsWith("fisher#"))
    }

    @Test
    fun `A7 profile - the user line, refresh brings a new group, share its invite, the join menu`() {
        backend.createConfirmedUser("ranger@mail.example", "ranger")
        app = Drive.onMap()
        app.logIn("ranger@mail.example")
        app.navigate(R.id.profile_fragment)
        val me = backend.users.values.single { it.username == "ranger" }
        assertEquals("ranger#${me.tag}", app.text(R.id.username_tv))

        // A group made with this account elsewhere appears on refresh.
        val token = SharedUserStorage(app.activity).accessToken
        assertEquals(200, Drive.call(token, "POST", "groups", """{"group": {"name": "Rangers"}}"""))
        app.pullToRefresh(R.id.refresh_srl)
        val row = app.row(R.id.groups_rv, "Rangers")
        app.click(row.findViewById<View>(R.id.share_iv))
        // The share starts a chooser whose wrapped intent carries text ending in the group's
        // invite token.
        val shared = shadowOf(app.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val invite = backend.groups.values.single { it.name == "Rangers" }.inviteToken
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(invite))

        app.menu(R.id.menu_join)
        assertEquals(R.id.join_group_fragment, app.destination)
    }

    @Test
    fun `A8 account - log out, log in, delete the account`() {
        account("rider2@mail.example", "rider")
        assertEquals("rider2@mail.example", app.text(R.id.email_tv))
        app.click(R.id.logout_container)
        confirm()
        // After logout the account screen shows its login entry, which leads to the login choice.
        await { app.view<View>(R.id.login_container).visibility == View.VISIBLE }
        app.click(R.id.login_container)
        assertEquals(R.id.login_selection_fragment, app.destination)

        account("rider2@mail.example", "rider", new = false)
        app.click(R.id.delete_account_container)
        confirm()
        // Deleting removes the user from the backend and leaves the account screen.
        await { backend.users.values.none { it.email == "rider2@mail.example" } }
        await { app.destination != R.id.account_fragment }
    }

    @Test
    fun `A9 change username - too short is refused, a valid one is stored on the server`() {
        account("trapper@mail.example", "trapper")
        app.click(R.id.edit_username_container)
        // Two letters is too short: the validation message shows.
        app.type(R.id.username_til, "tr")
        app.click(R.id.change_username_btn)
        assertTrue(app.activity.getString(R.string.validation_error_username) in app.texts())
        app.type(R.id.username_til, "stalker")
        app.click(R.id.change_username_btn)
        await { backend.users.values.any { it.username == "stalker" } }
    }

    @Test
    fun `A10 change e-mail, then complete the change from the mailed link`() {
        account("miner@mail.example", "miner")
        app.click(R.id.edit_email_container)
        app.type(R.id.email_til, "digger@mail.example")
        app.click(R.id.change_email_btn)
        await { backend.mailbox.containsKey("digger@mail.example") }
        val user = backend.users.values.single { it.username == "miner" }
        // The stored address stays the old one until the link is confirmed.
        assertEquals("miner@mail.example", user.email)

        app.open(website + "users/settings/confirm_email/" + backend.mailbox.getValue("digger@mail.example"))
        assertEquals(R.id.complete_email_change_fragment, app.destination)
        await { app.view<View>(R.id.success_container).visibility == View.VISIBLE }
        assertEquals("digger@mail.example", user.email)
        val success = app.activity.getString(R.string.complete_email_change_success_message)
        val error = app.activity.getString(R.string.complete_email_change_error_message)
        val done = app.activity.getString(R.string.done)
        // Filtering keeps the texts in screen order, so only the success message and Done are
        // shown.
        assertEquals(listOf(success, done), app.texts().filter { it in setOf(success, error, done) })

        // The used link again: the error without Done.
        app.open(website + "users/settings/confirm_email/" + backend.mailbox.getValue("digger@mail.example"))
        await { app.view<View>(R.id.error_container).visibility == View.VISIBLE }
        assertEquals(listOf(error), app.texts().filter { it in setOf(success, error, done) })
    }

    @Test
    fun `a session the server ended (401) logs the user out and keeps the name`() {
        backend.createConfirmedUser("ghost@mail.example", "ghost")
        app = Drive.onMap()
        app.logIn("ghost@mail.example")
        app.navigate(R.id.profile_fragment)
        // Ending the session on the server makes the app's next request fail with 401.
        assertEquals(204, Drive.call(SharedUserStorage(app.activity).accessToken, "DELETE", "auth/logout"))
        app.pullToRefresh(R.id.refresh_srl)
        // The app falls back to the bare name, without a tag.
        await { app.text(R.id.username_tv) == "ghost" }
        app.row(R.id.groups_rv, "Login")
        // The stored access token is cleared.
        assertEquals(null, SharedUserStorage(app.activity).accessToken)
    }
}
