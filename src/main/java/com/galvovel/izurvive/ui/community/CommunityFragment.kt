package com.galvovel.izurvive.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ToolbarWebBinding
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import community.BaseCommunityFragment
import community.CommunityViewModel
import community.CommunityWebViewClient
import kotlinx.coroutines.launch
import views.ViewFinder

class CommunityFragment : BaseCommunityFragment() {

    private val viewModel: CommunityViewModel by viewModels()
    private var _binding: ToolbarWebBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_community, container, false)
        // Looks up each required view; the id of the first missing one is reported
        var missingId = R.id.toolbar
        val toolbar = ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
        if (toolbar != null) {
            missingId = R.id.webView
            val webView = ViewFinder.findChildView(R.id.webView, view) as WebView?
            if (webView != null) {
                // The layout root must be a CoordinatorLayout; any other type fails this cast.
                _binding = ToolbarWebBinding(view as CoordinatorLayout, toolbar, webView, 0)

                // Back first walks the web history. When none is left, it finishes the whole
                // activity instead of popping this fragment. The callback is scoped to the view
                // lifecycle and is handed to the web client below.
                val onBackPressedCallback =
                    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            requireActivity().finish()
                        }
                    }
                // JavaScript is disabled by default on WebView
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.webViewClient =
                    CommunityWebViewClient(
                        this,
                        onBackPressedCallback
                    )
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding.toolbar)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each URL the view model emits replaces the page in the web view; collection stops
            // with the view lifecycle.
            viewModel.url.collect { url ->
                binding.webView.loadUrl(url)
            }
        }
    }

    override fun onDestroyView() {
        // Destroys the web view while the binding is still set, before clearing it and before the
        // superclass call.
        binding.webView.destroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view together with the fragment; onResume resumes it.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
