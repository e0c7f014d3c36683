package com.galvovel.izurvive.ui.wiki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import app.ui.binding.ToolbarWebBinding
import app.ui.wiki.WikiFragmentBase
import app.ui.wiki.WikiWebViewClient
import wiki.WikiViewModel
import kotlinx.coroutines.launch

class WikiFragment: WikiFragmentBase() {

  private val viewModel by viewModels<WikiViewModel>()

  private var binding: ToolbarWebBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = layoutInflater.inflate(R.layout.fragment_wiki, container, false)
    // Tracks the view currently being looked up, so the exception below names the first one that
    // is missing.
    var id = R.id.toolbar
    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
    if (toolbar != null) {
      id = R.id.webView
      val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
      if (webView != null) {
        // Assumes the root of fragment_wiki is a CoordinatorLayout; any other root fails this
        // cast.
        binding = ToolbarWebBinding(view as CoordinatorLayout, toolbar, webView, 1)
        webView.settings.javaScriptEnabled = true
        binding!!.webView.webViewClient = WikiWebViewClient(this)
        return binding!!.root
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    // The WebView is destroyed before the binding is cleared; afterwards the URL collector's safe
    // calls do nothing.
    binding!!.webView.destroy()
    binding = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    // Keeps the WebView's pause state in step with the fragment; requires the view to exist.
    binding!!.webView.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding!!.webView.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupToolbar(binding!!.toolbar)
    // Collection is tied to the view lifecycle, so it stops at onDestroyView and restarts with a
    // new view.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.url.collect { url ->
        binding?.webView?.loadUrl(url)
      }
    }
  }

}
