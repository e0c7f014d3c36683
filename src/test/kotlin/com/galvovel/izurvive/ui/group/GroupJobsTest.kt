/*
 * Robolectric tests that drive the app's group screens against a backend started once for the
 * class, and check both the screen and the backend's `users` and `groups` maps. Each test sets up
 * users and groups on the backend directly or with HTTP `call`s, then drives the UI through a
 * `Drive` handle held in `app`. Helpers build the shared paths: `profile` creates a confirmed
 * user, logs in and opens the profile; `newGroup` picks an entry of the create dialog;
 * `openGroupJoinedBy` chains them so the owner sees a group that has a second member. Work after a
 * click finishes later, so checks that follow a click mostly wait with `await` instead of
 * asserting at once. Helpers that read `app` must run after one that assigns it.
 */
package com.galvovel.izurvive.ui.group

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.Drive
import com.galvovel.izurvive.ui.Drive.Companion.await
import com.galvovel.izurvive.ui.Drive.Companion.call
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.StartTest.Companion.backend
import com.galvovel.izurvive.ui.util.toColorInt
import com.google.android.material.textfield.TextInputLayout
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.ui.App
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/** Jobs G1 to G8 from the program's start: the profile, group and bans screens, invite links, and the server's side. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    /**
     * The backend lives for the whole class, so each test uses its own user and group names and
     * the `single` lookups below find exactly one match.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = StartTest.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = StartTest.stopBackend()
    }

    /**
     * Assigned by `profile` or directly in a test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: Drive
    /**
     * A getter, so it reads the current activity on each use; invite and query links are built by
     * appending a path to it.
     */
    private val website get() = app.activity.getString(R.string.website_url)
    /**
     * `single` throws when no user, or more than one, has the name.
     */
    private fun user(name: String) = backend.users.values.single { it.username == name }
    private fun group(name: String) = backend.groups.values.single { it.name == name }

    /** Logged in by the mailed link, on the profile. */
    private fun profile(name: String) {
        backend.createConfirmedUser("$name@mail.example", name)
        app = Drive.onMap()
        app.logIn("$name@mail.example")
        app.navigate(R.id.profile_fragment)
    }

    /** Another user's group, made with that user's app. */
    private fun otherGroup(owner: String, name: String): String {
        // The group is made through the API with the owner's token, so the app under test meets it
        // only by invite link or sync.
        val token = backend.createConfirmedUser("$owner@mail.example", owner)
        // The request must answer 200; the name is nested under "group" in the body.
        assertEquals(200, call(token, "POST", "groups", """{"group": {"name": "$name"}}"""))
        return token
    }

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun confirm() {
        // Idling afterwards lets the confirmed action run before the caller's next step.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Drive.idle()
    }

    private fun newGroup(choice: Int) {
        app.click(R.id.create_group_fab)
        // `choice` is the row of the create dialog: the tests use 0 for a normal group
        // (create_group_fragment) and 1 for a legacy group (create_legacy_group_fragment).
        dialog().listView.performItemClick(null, choice, choice.toLong())
        Drive.idle()
    }

    /**
     * [owner] creates the group [name], [member] joins it by its invite token, and the owner opens
     * the group's screen from the refreshed profile. Returns the member's token.
     */
    private fun openGroupJoinedBy(owner: String, name: String, member: String): String {
        profile(owner)
        newGroup(0)
        app.type(R.id.group_name_til, name)
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        val token = backend.createConfirmedUser("$member@mail.example", member)
        // The member joins through the API with the invite token read from the backend's copy of
        // the group.
        assertEquals(200, call(token, "POST", "groups/join", """{"token": "${group(name).inviteToken}"}"""))
        // Back on the profile, a pull-to-refresh reloads the owner's groups before the group is
        // opened, so its member list includes the new member.
        app.activity.onBackPressedDispatcher.onBackPressed()
        Drive.idle()
        app.pullToRefresh(R.id.refresh_srl)
        app.click(app.row(R.id.groups_rv, name))
        return token
    }

    private fun chooseColor(list: RecyclerView, color: GroupColor) {
        // This assumes the colour list has one laid-out child per GroupColor entry, in entry
        // order, so the entry's index is the child's index.
        app.click(list.getChildAt(GroupColor.entries.indexOf(color)).findViewById<View>(R.id.container_view))
    }

    /** A finger's tap on the middle of [view], given to its window. */
    private fun tap(view: View) {
        // The centre is the window position plus half the size: a 96×96 view at (100, 400) is
        // tapped at (148, 448).
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // DOWN then UP at the same point, dispatched from the root view, so the touch goes through
        // normal hit-testing, unlike `performClick` on the view itself.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        Drive.idle()
    }

    /**
     * This reads the colour of the group icon's GradientDrawable background; the `!!` throws when
     * the drawable has no colour set.
     */
    private fun shownColor() = (app.view<View>(R.id.group_icon_tv).background as GradientDrawable).color!!.defaultColor

    /** The member menu item [item] chosen on the row of [username] (the popup's list), after [whileOpen] with the menu open. */
    private fun memberAction(username: String, item: Int, whileOpen: () -> Unit = {}) {
        // A refresh of the list may rebind the row while its menu opens; then the menu is opened again.
        val rows = app.view<RecyclerView>(R.id.members_rv)
        // At most 50 tries with a 20 ms sleep between them, about one second of sleeping, before
        // the error below.
        repeat(50) {
            val row = app.row(R.id.members_rv, username)
            app.click(row.findViewById<View>(R.id.more_iv))
            // NO_POSITION after the click means the holder was rebound, so the popup belongs to a
            // stale row and the loop opens the menu again.
            if (rows.getChildViewHolder(row).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // Depth-first search of the popup's content for the first ListView.
                fun list(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
                val menu = list(shadowOf(app.activity.application).latestPopupWindow.contentView)!!
                // This runs while the menu is still open and before an item is picked, so a test
                // can change state under the open menu (G5 does).
                whileOpen()
                // The item is found by its id, not its position; `first` throws when the menu
                // lacks it.
                val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == item }
                menu.performItemClick(null, position, 0)
                Drive.idle()
                return
            }
            Thread.sleep(20)
        }
        error("no bound row for $username")
    }

    @Test
    fun `G1 create a group - a short name is refused, then it is made with its colour and its owner`() {
        profile("rider")
        newGroup(0)
        assertEquals(R.id.create_group_fragment, app.destination)
        // Two letters is too short: the validation message shows and the screen stays.
        app.type(R.id.group_name_til, "ab")
        app.click(R.id.create_btn)
        assertTrue(app.activity.getString(R.string.validation_error_group_name) in app.texts())
        app.type(R.id.group_name_til, "Riders")
        chooseColor(app.view(R.id.colors_rv), GroupColor.RED)
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        await { "Riders" in app.texts() }
        assertEquals(GroupColor.RED.toColorInt(), shownColor())
        // The owner's entry in the members map is 1; a member who joined by invite gets 0 (see
        // G2).
        assertEquals(1, group("Riders").members[user("rider").id])
    }

    @Test
    fun `G2 G4 join by invite link with a preview, leave, a banned user and an unknown invite are refused`() {
        val ownerToken = otherGroup("scoutmaster", "Scouts")
        profile("cub")
        val scouts = group("Scouts")
        // The invite link opens a preview whose group name is loaded from the server.
        app.open(website + "invite/" + scouts.inviteToken)
        assertEquals(R.id.join_group_fragment, app.destination)
        await { app.text(R.id.group_name_tv) == "Scouts" }
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        // A member who joins by invite is stored with 0.
        assertEquals(0, scouts.members[user("cub").id])
        app.menu(R.id.menu_leave_group)
        confirm()
        await { user("cub").id !in scouts.members }

        // The owner bans the member through the API while they are outside the group; the same
        // invite link must then be refused.
        assertEquals(204, call(ownerToken, "PUT", "groups/${scouts.id}/bans/${user("cub").id}", """{"reason": "griefing"}"""))
        app.open(website + "invite/" + scouts.inviteToken)
        app.click(R.id.create_btn)
        await { "you are banned from this group" in app.texts() }
        // The refused join leaves membership unchanged.
        assertFalse(user("cub").id in scouts.members)

        app.navigate(R.id.profile_fragment)
        app.menu(R.id.menu_join)
        // A token the backend never issued gives the not-found message.
        app.type(R.id.token_til, "unknown")
        app.click(R.id.create_btn)
        await { app.activity.getString(R.string.group_invite_not_found_message) in app.texts() }
    }

    @Test
    fun `G3 legacy group - created by name and secret, a wrong secret is refused, joined by link`() {
        profile("veteran")
        // Row 1 of the create dialog leads to the legacy form, with a name and a secret.
        newGroup(1)
        assertEquals(R.id.create_legacy_group_fragment, app.destination)
        app.type(R.id.group_name_til, "old timers")
        app.type(R.id.group_password_til, "secret")
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        // The backend stores the secret exactly as typed.
        assertEquals("secret", group("old timers").secret)
        // The group channel's join reply rewrites the local row; the secret stays.
        await { "legacy_group:${group("old timers").id}" in backend.joinedTopics }
        // A condition that is never true keeps the app idling for the whole wait, so the channel's
        // reply has arrived before the group row is opened again.
        StartTest.idleUntil(50) { false }
        app.navigate(R.id.profile_fragment)
        app.click(app.row(R.id.groups_rv, "old timers"))
        await { app.destination == R.id.group_fragment && "secret" in app.texts() }

        // The query link carries the name and secret; "%20" is the space in "old timers".
        app.open(website + "?group=old%20timers&secret=wrong")
        assertEquals(R.id.join_legacy_group_fragment, app.destination)
        app.click(R.id.create_btn)
        // The forbidden message is searched in the text of the whole window's view tree.
        await { app.activity.getString(R.string.legacy_group_forbidden_message) in StartTest.screenText(app.activity.window.decorView) }
        app.open(website + "?group=old%20timers&secret=secret")
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        await { app.texts().containsAll(listOf("old timers", "secret")) }
    }

    @Test
    fun `G4 G5 group screen - members, share, kick, ban and unban, delete`() {
        val memberToken = openGroupJoinedBy("chief", "Clan", "brave")
        val clan = group("Clan")
        val join = """{"token": "${clan.inviteToken}"}"""
        // The member's row is labelled with the username, "#" and the backend's tag for that user.
        app.row(R.id.members_rv, "brave#" + user("brave").tag)

        app.click(R.id.share_btn)
        // The share button starts a chooser whose wrapped intent, under EXTRA_INTENT, carries text
        // ending in the invite token.
        val shared = shadowOf(app.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(clan.inviteToken))

        memberAction("brave#" + user("brave").tag, R.id.menu_kick)
        confirm()
        await { user("brave").id !in clan.members }

        // The kicked member joins again through the API, so the ban can be tried on a current
        // member.
        assertEquals(200, call(memberToken, "POST", "groups/join", join))
        memberAction("brave#" + user("brave").tag, R.id.menu_ban)
        dialog().findViewById<TextInputLayout>(R.id.reason_til)!!.editText!!.setText("griefing")
        confirm()
        // The bans map keys the user's id to the reason typed in the dialog.
        await { clan.bans[user("brave").id] == "griefing" }

        app.menu(R.id.menu_bans)
        assertEquals(R.id.group_bans_fragment, app.destination)
        // On the bans screen the row is found by its reason text, and its unban button is pressed.
        app.click(app.row(R.id.members_rv, "griefing").findViewById<View>(R.id.unban_btn))
        confirm()
        await { clan.bans.isEmpty() }

        // Back to the group screen, whose menu has the delete entry.
        app.activity.onBackPressedDispatcher.onBackPressed()
        Drive.idle()
        app.menu(R.id.menu_delete_group)
        confirm()
        await { clan.id !in backend.groups }
        await { app.destination == R.id.profile_fragment }
    }

    @Test
    fun `G5 a member's menu still open after the member left - kick does nothing`() {
        val token = openGroupJoinedBy("elder", "Elders", "drifter")
        val elders = group("Elders")
        val drifter = "drifter#" + user("drifter").tag
        app.row(R.id.members_rv, drifter)
        // The app must be in the group's channel, so the member's leave reaches the open screen
        // live.
        await { "group:${elders.id}" in backend.joinedTopics }

        // The current latest dialog is kept to show later that the kick opened no new
        // confirmation.
        val shown = ShadowDialog.getLatestDialog()
        memberAction(drifter, R.id.menu_kick) {
            // While the row's menu is open, the member leaves through the API, and the wait lasts
            // until the name is gone from the screen.
            assertEquals(204, call(token, "DELETE", "groups/${elders.id}/leave"))
            await { drifter !in app.texts().joinToString() }
        }
        // The same dialog is still the latest, so choosing kick on the departed member showed
        // nothing, and the group screen stays.
        assertTrue(shown === ShadowDialog.getLatestDialog())
        assertEquals(R.id.group_fragment, app.destination)
    }

    @Test
    fun `G6 colour chosen on the group screen, the group hidden on the map`() {
        profile("painter")
        newGroup(0)
        app.type(R.id.group_name_til, "Painters")
        app.click(R.id.create_btn)
        await { app.destination == R.id.group_fragment }
        app.menu(R.id.menu_color)
        // The colour picker is a dialog fragment found by its tag among the screen's child
        // fragments.
        val picker = app.screen.childFragmentManager.findFragmentByTag("group_color_picker") as DialogFragment
        // Every colour stands in the grid, tall enough to tap, and a tap on one picks it.
        val colors = picker.requireView().findViewById<RecyclerView>(R.id.color_rv)
        assertEquals(GroupColor.entries.size, colors.childCount)
        // Each cell is at least 48 dp high (48 px at density 1.0, 96 px at 2.0) and ends inside
        // the grid's height, so all of them are visible.
        assertTrue((0 until colors.childCount).map(colors::getChildAt).all { it.height >= 48 * it.resources.displayMetrics.density && it.bottom <= colors.height })
        // A dispatched touch rather than a click, so the cell must really receive touches at its
        // centre.
        tap(colors.getChildAt(GroupColor.entries.indexOf(GroupColor.PINK)))
        app.click(picker.requireView().findViewById<Button>(R.id.positive_btn))
        await { shownColor() == GroupColor.PINK.toColorInt() }

        // Hidden on the map from the map's filter panel.
        app.navigate(R.id.map_fragment)
        app.click(app.row(R.id.filter_rv, "Painters").findViewById<View>(R.id.checkbox))
        // The database row stores enabled as "0" once hidden, and the colour as the GroupColor
        // ordinal.
        await { groupRow("Painters") == listOf("0", GroupColor.PINK.ordinal.toString()) }
    }

    /** The group's enabled flag and colour in the app's database. */
    private fun groupRow(name: String): List<String>? {
        // The database file "data.db" is opened read-only on each call and closed by `use`.
        val path = ApplicationProvider.getApplicationContext<App>().getDatabasePath("data.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT enabled, color FROM group_table WHERE name = ?", arrayOf(name)).use { if (it.moveToNext()) listOf(it.getString(0), it.getString(1)) else null }
        }
    }

    @Test
    fun `G8 sync - the account's groups load on login, a kick drops the group with a notice, logout drops the rest`() {
        // The warden owns "Wardens"; the keeper joins it and makes "Keepers" through the API
        // before the app starts, so both come from the server at login.
        val ownerToken = otherGroup("warden", "Wardens")
        val keeperToken = backend.createConfirmedUser("keeper@mail.example", "keeper")
        assertEquals(200, call(keeperToken, "POST", "groups/join", """{"token": "${group("Wardens").inviteToken}"}"""))
        assertEquals(200, call(keeperToken, "POST", "groups", """{"group": {"name": "Keepers"}}"""))
        // The keeper already exists on the backend, so the app is started and logged in here
        // without `profile`.
        app = Drive.onMap()
        app.logIn("keeper@mail.example")
        app.navigate(R.id.profile_fragment)
        app.row(R.id.groups_rv, "Wardens")
        app.row(R.id.groups_rv, "Keepers")

        // Subscription to the group's channel is needed for the kick to be pushed to the running
        // app.
        await { "group:${group("Wardens").id}" in backend.joinedTopics }
        // The owner removes the keeper through the API; the app must drop the group and show a
        // toast naming it.
        assertEquals(204, call(ownerToken, "DELETE", "groups/${group("Wardens").id}/members/${user("keeper").id}"))
        await { ShadowToast.getTextOfLatestToast() == app.activity.getString(R.string.kicked_from_group_message, "Wardens") }
        await { "Wardens" !in app.texts() }

        app.menu(R.id.menu_account)
        app.click(R.id.logout_container)
        confirm()
        app.navigate(R.id.profile_fragment)
        // After logout the profile still shows the name, but the account's groups are gone.
        await { "keeper" in app.texts() }
        assertFalse("Keepers" in app.texts())
    }

    @Test
    fun `G8 migration - an old group the server knows becomes a hidden legacy group, an unknown one is dropped`() {
        // Standard Base64 of the text's UTF-8 bytes, as the old API takes names and secrets in its
        // path.
        val base64 = { text: String -> java.util.Base64.getEncoder().encodeToString(text.toByteArray()) }
        // The old API creates a group called "veterans" on the server without a token; "vanished"
        // is never created.
        assertEquals(201, call(null, "PUT", "group/${base64("veterans")}/secret/${base64("oldpass")}/version/3.0"))
        val app = ApplicationProvider.getApplicationContext<App>()
        // The app's start-up opens its database on an IO thread; the app's own call waits for it (nothing to migrate yet).
        runBlocking { app.groupMigrationService.migrateDeprecatedGroups() }
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("data.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        for ((name, password) in listOf("veterans" to "oldpass", "vanished" to "x1x")) {
            // Both old rows share the ORANGE ordinal as colour and 0 as used.
            db.execSQL("INSERT INTO deprecated_group_table (name, password, color, used) VALUES (?, ?, ?, ?)", arrayOf(name, password, GroupColor.ORANGE.ordinal, 0))
        }
        runBlocking { app.groupMigrationService.migrateDeprecatedGroups() }
        db.rawQuery("SELECT name, password, legacy, enabled, color FROM group_table", null).use {
            assertTrue(it.moveToNext())
            // Only the group the server knows is kept: legacy "1", hidden ("0" for enabled), with
            // name, secret and colour carried over.
            assertEquals(listOf("veterans", "oldpass", "1", "0", GroupColor.ORANGE.ordinal.toString()), (0 until 5).map(it::getString))
            assertFalse(it.moveToNext())
        }
        // The old table is emptied, including the row that was dropped.
        db.rawQuery("SELECT count(*) FROM deprecated_group_table", null).use { it.moveToNext(); assertEquals(0, it.getInt(0)) }
        db.close()
    }
}
