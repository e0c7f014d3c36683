/*
 * Launches the app with boarding done and drives the settings, attributions and community screens
 * through the NavController, checking their effects in SharedPreferenceStorage,
 * FirebaseCrashlytics, the night mode and the intents and WebView state that Robolectric's shadows
 * record. After each test the night mode goes back to following the system, because the theme test
 * changes it for the whole process. The community tests call the WebView's client directly with a
 * hand-built request and inspect the started activity and the back-press handling.
 */
package com.galvovel.izurvive.ui.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.ui.App
import com.galvovel.izurvive.ui.StartTest
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings (T1), attributions (T2), crash reporting (T6) and the community pages (T4), from the
 * program's start with boarding done.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so each use fetches the application context anew.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun boardingDone() = StartTest.boardingDone()

    @After
    fun systemTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * Runs pending main-looper tasks, where navigation and click effects take place.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `settings keep the screen on the map, turn crash reporting off, set loot icons and the theme, open the privacy policy`() {
        val activity = StartTest.launch().get()
        // The map screen keeps the screen on by default.
        assertTrue((StartTest.screen(activity) as MapFragment).binding!!.root.keepScreenOn)
        activity.navController.navigate(R.id.settings_fragment)
        idle()
        var view = StartTest.screen(activity).requireView()
        // The settings screen shows the app's version text.
        assertTrue(StartTest.screenText(view).contains("9.6.0"))
        // Three rows toggle or open something and the simple loot style is picked, all before a
        // single idle.
        view.findViewById<View>(R.id.settings_keep_screen_on_container).performClick()
        view.findViewById<View>(R.id.settings_crash_reporting_container).performClick()
        view.findViewById<View>(R.id.settings_privacy_policy_container).performClick()
        view.findViewById<View>(R.id.settings_loot_simple_btn).performClick()
        idle()
        assertEquals(LootIconStyle.SIMPLE, SharedPreferenceStorage(app).lootIconStyle)
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        // nextStartedActivity returns the intent the privacy row started, whose data is the policy
        // URL.
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), shadowOf(app).nextStartedActivity.data)

        activity.navController.popBackStack()
        idle()
        // With the setting toggled off, the map screen no longer keeps the screen on.
        assertFalse((StartTest.screen(activity) as MapFragment).binding!!.root.keepScreenOn)

        // the theme row's dialog: Dark sets the night mode and keeps the choice
        activity.navController.navigate(R.id.settings_fragment)
        idle()
        val settings = StartTest.screen(activity)
        settings.requireView().findViewById<View>(R.id.settings_theme_container).performClick()
        idle()
        // The dialog is found by its tag in the settings fragment's child fragment manager.
        val dialog = settings.childFragmentManager.findFragmentByTag("theme_settings") as ThemeSettingsDialogFragment
        val list = (dialog.requireDialog() as AlertDialog).listView
        // Position 2 is the item that the assertions below show sets the dark theme.
        list.performItemClick(null, 2, list.adapter.getItemId(2))
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", SharedPreferenceStorage(app).selectedTheme)
    }

    @Test
    fun `the attributions screen lists every entry of attributions json`() {
        val activity = StartTest.launch().get()
        activity.navController.navigate(R.id.settings_fragment)
        idle()
        StartTest.screen(activity).requireView().findViewById<View>(R.id.settings_attributions_container).performClick()
        idle()
        assertEquals(R.id.attribution_fragment, StartTest.destination(activity))
        val adapter = StartTest.screen(activity).requireView().findViewById<ExpandableListView>(R.id.list).expandableListAdapter
        val json = app.assets.open("attributions.json").bufferedReader().readText()
        // Every occurrence of the "title" key in the raw JSON must match one group in the list.
        assertEquals(Regex("\"title\"").findAll(json).count(), adapter.groupCount)
        // Each group is the map of the entry's fields, with the first entry expected as this
        // single title.
        assertEquals(mapOf("title" to "Android Jetpack (AndroidX)"), adapter.getGroup(0))
    }

    @Test
    fun `the community page loads its URL, starts intent links, and back walks its history`() {
        val activity = StartTest.launch().get()
        activity.navController.navigate(R.id.community_fragment)
        idle()
        val webView = StartTest.screen(activity).requireView().findViewById<WebView>(R.id.webView)
        val shadowWebView = shadowOf(webView)
        assertEquals(app.getString(R.string.community_url), shadowWebView.lastLoadedUrl)

        // an intent: link that an installed app resolves is started instead of loaded
        val link = "intent://join/abc#Intent;scheme=chat;package=com.example.chat;end"
        val chat = ComponentName("com.example.chat", "com.example.chat.ChatActivity")
        // Registers an installed activity that resolves VIEW intents with the chat scheme, so the
        // link can be started.
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("chat")
        })
        val client = shadowWebView.webViewClient
        // True means the WebView does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
        assertEquals(Uri.parse("chat://join/abc"), shadowOf(activity).nextStartedActivity.data)

        // back walks the page history and stays on the community screen
        webView.loadUrl("https://example.com/community/topic/1")
        // The shadow does not track page history, so the test declares that the WebView can go
        // back and reports a page start to the client.
        shadowWebView.setCanGoBack(true)
        client.onPageStarted(webView, "https://example.com/community/topic/1", null)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back goes to the previous page once instead of leaving the screen.
        assertEquals(1, shadowWebView.goBackInvocations)
        assertEquals(R.id.community_fragment, StartTest.destination(activity))
    }

    @Test
    fun `a malformed intent link on the community page is neither started nor loaded`() {
        val activity = StartTest.launch().get()
        activity.navController.navigate(R.id.community_fragment)
        idle()
        val webView = StartTest.screen(activity).requireView().findViewById<WebView>(R.id.webView)
        // The link is still claimed by the client, returning true, yet no activity is started.
        val link = "intent://join/abc#Intent;scheme=chat;q=1;end"
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * A request with fixed answers; only the URL differs between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    companion object {
        /**
         * Shares StartTest's server across this class, started once before the first test.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartTest.stopBackend()
    }
}
