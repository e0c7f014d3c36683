/*
 * Handles page events for the community web view on behalf of its fragment. At each page start,
 * the back-press callback is enabled only when the view has history to go back to. If the render
 * process crashes, the error is logged and the fragment navigates up. Links with the intent scheme
 * are parsed and stripped of explicit targets, then launched only when some activity resolves
 * them; every other link gets the default handling.
 */
package community

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

import com.galvovel.izurvive.ui.community.CommunityFragment

import timber.log.Timber

import java.net.URISyntaxException

class CommunityWebViewClient(
    val fragment: CommunityFragment,
    val backPressedCallback: OnBackPressedCallback,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        view?.let {
            // While the callback is disabled, the first page lets back presses reach the
            // dispatcher's other handlers.
            backPressedCallback.isEnabled = it.canGoBack()
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val exception = IllegalStateException("RenderProcessGone")
        Timber.e(exception, "Render process has exited: $detail")
        fragment.findNavController().navigateUp()
        // Returning true marks the crash as handled, so the app process is not killed along with
        // the renderer.
        return true
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url
        when (url?.scheme) {
            "intent" -> {
                val intent = try {
                    Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    Timber.w(e, "Malformed intent link")
                    // A malformed intent link is consumed and never loaded in the page.
                    return true
                }
                // The BROWSABLE category plus cleared component and selector stop a web link from
                // naming an exact target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                val context = fragment.requireContext()
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    fragment.startActivity(intent)
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
