package com.galvovel.izurvive.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the started program as a user would: its screens, its links, and other users' calls to the server. */
class Drive(val controller: ActivityController<MainActivity>) {
    val activity: MainActivity get() = controller.get()

    /** The screen the navigation host shows. */
    val screen: Fragment get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!
    val destination: Int? get() = StartTest.destination(activity)
    fun <V : View> view(id: Int): V = screen.requireView().findViewById(id)
    fun text(id: Int): String = view<android.widget.TextView>(id).text.toString()
    fun texts(): List<String> = StartTest.screenText(screen.requireView())

    fun click(id: Int) = click(view<View>(id))
    fun click(view: View) {
        view.performClick()
        idle()
    }
    fun type(id: Int, text: String) = view<TextInputLayout>(id).editText!!.setText(text)
    fun navigate(id: Int) {
        activity.navController.navigate(id)
        idle()
    }

    /** The screen's toolbar menu item [id] chosen. */
    fun menu(id: Int) {
        view<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Pull to refresh: the refresh listener the screen set on [id]. */
    fun pullToRefresh(id: Int) {
        val layout = view<SwipeRefreshLayout>(id)
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The row of the list [listId] that shows [text]. */
    fun row(listId: Int, text: String): View {
        await { rowOrNull(listId, text) != null }
        return rowOrNull(listId, text)!!
    }
    private fun rowOrNull(listId: Int, text: String): View? {
        val list = view<RecyclerView>(listId)
        // A row on its way out (removal animation) has no adapter position.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { text in StartTest.screenText(it) && list.getChildViewHolder(it).bindingAdapterPosition != RecyclerView.NO_POSITION }
    }

    /** A link opened from outside (a mail, a message), as Android hands it to the running activity. */
    fun open(url: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        idle()
    }

    /** Logs in through the mailed link: the server mails it on request, the user opens it. */
    fun logIn(email: String) {
        call(null, "POST", "auth/login", """{"email": "$email"}""")
        open(activity.getString(R.string.website_url) + "users/log_in/" + StartTest.backend.mailbox.getValue(email))
        await { destination == R.id.complete_login_fragment && view<View>(R.id.success_container).visibility == View.VISIBLE }
    }

    companion object {
        /** The program started with boarding done: it opens on the map. */
        fun onMap(): Drive {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean(StartFragment.BOARDING_DONE_KEY, true).commit()
            return Drive(StartTest.launch())
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Runs the main looper until the condition holds (requests run on IO threads). */
        fun await(condition: () -> Boolean) {
            StartTest.idleUntil(condition = condition)
            check(condition()) { "timed out" }
        }

        /** A call straight to the stand-in server, as another user's app makes it; returns the status. */
        fun call(token: String?, method: String, path: String, json: String? = null): Int {
            val body = json?.toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(StartTest.backend.baseUrl + path)
                .apply { if (token != null) header("Authorization", "Bearer $token") }
                .method(method, body ?: if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody()).build()
            return OkHttpClient().newCall(request).execute().use { it.code }
        }
    }
}
