/*
 * Shows a wiki page in a WebView. onCreateView inflates the layout, checks that the header bar and
 * WebView exist, enables JavaScript and installs WikiWebViewClient. onViewCreated then sets up the
 * toolbar and loads the wiki URL string resource. The WebView's pause, resume and destroy follow
 * the fragment lifecycle, and binding is non-null only between onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.wiki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentWikiBinding
import com.galvovel.izurvive.ui.common.parser.CombinedUrlParser
import app.ui.wiki.WikiWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WikiFragment: Hilt_WikiFragment() {

  @Inject
  lateinit var combinedUrlParser: CombinedUrlParser

  private val viewModel by viewModels<WikiViewModel>()

  private var binding: FragmentWikiBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = layoutInflater.inflate(R.layout.fragment_wiki, container, false)
    // id tracks the view being checked, so the exception names the first missing one: header_bar,
    // then webView.
    var id = R.id.header_bar
    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.header_bar)
    if (toolbar != null) {
      id = R.id.webView
      val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
      if (webView != null) {
        binding = FragmentWikiBinding.bind(view)
        webView.settings.javaScriptEnabled = true
        binding!!.webView.webViewClient = WikiWebViewClient(this)
        return binding!!.root
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    // The WebView is destroyed while binding still references it; only then is the reference
    // dropped.
    binding!!.webView.destroy()
    binding = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    binding!!.webView.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding!!.webView.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupToolbar(binding!!.headerBar.toolbar)
    // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
    // destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
      // flowOf emits the one URL string once, so the page loads a single time; binding?. skips the
      // load if the view is already gone.
      flowOf(getString(R.string.wiki_url)).collect { url ->
        binding?.webView?.loadUrl(url)
      }
    }
  }

}
