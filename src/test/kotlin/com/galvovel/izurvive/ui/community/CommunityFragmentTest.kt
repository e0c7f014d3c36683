package com.galvovel.izurvive.ui.community

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.galvovel.izurvive.R
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityFragmentTest {

    /**
     * Stands for the main activity until the program's start is in the build: its Hilt component
     * gives the fragment a component whose injection has nothing to inject.
     */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = object : FragmentComponent, CommunityFragment_GeneratedInjector {
                    override fun injectCommunityFragment(communityFragment: CommunityFragment) = Unit
                }
            }
        }
    }

    @Navigator.Name("test")
    class TestNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun `the community page loads its URL, starts intent links, and back walks its history`() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.Theme_App) }
        controller.setup()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(DrawerLayout(activity).apply { id = R.id.drawer_layout; addView(container) })
        val navController = NavController(activity)
        val navigator = TestNavigator()
        navController.navigatorProvider.addNavigator(navigator)
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(navigator.createDestination().apply { id = R.id.community_fragment })
        graph.setStartDestination(R.id.community_fragment)
        navController.setGraph(graph, null)
        Navigation.setViewNavController(container, navController)

        val fragment = CommunityFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        val shadowWebView = shadowOf(webView)
        assertEquals(activity.getString(R.string.community_url), shadowWebView.lastLoadedUrl)

        // An intent: link that an installed app resolves is started instead of loaded
        val link = "intent://join/abc#Intent;scheme=chat;package=com.example.chat;end"
        val target = Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
        val chat = ComponentName("com.example.chat", "com.example.chat.ChatActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(chat)
        shadowOf(activity.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("chat")
        })
        val client = shadowWebView.webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
        assertEquals(target.data, shadowOf(activity).nextStartedActivity.data)

        // Back walks the page history while there is one, then leaves
        webView.loadUrl("https://example.com/community/topic/1")
        shadowWebView.setCanGoBack(true)
        client.onPageStarted(webView, "https://example.com/community/topic/1", null)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowWebView.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowWebView.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowWebView.goBackInvocations)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
