/*
 * Shows the community web page in a WebView under a header toolbar. onCreateView binds the layout
 * by hand and fails at once if the toolbar or the WebView is absent. It wires system back to the
 * WebView's history and passes the same callback to the WebView client. onViewCreated sets up the
 * toolbar and loads the URL from resources. The WebView is paused, resumed and destroyed in step
 * with the fragment's own lifecycle calls.
 */
package com.galvovel.izurvive.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.galvovel.izurvive.databinding.FragmentCommunityBinding
import com.galvovel.izurvive.R
import community.CommunityWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CommunityFragment : Hilt_CommunityFragment() {

    private val viewModel: CommunityViewModel by viewModels()
    private var _binding: FragmentCommunityBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_community, container, false)
        // Looks up each required view; the id of the first missing one is reported
        var missingId = R.id.header_bar
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.header_bar)
        if (toolbar != null) {
            missingId = R.id.webView
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            if (webView != null) {
                // Bound only after both lookups succeed, so a missing view throws before _binding
                // is set.
                _binding = FragmentCommunityBinding.bind(view)

                val onBackPressedCallback =
                    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        // Walks back through pages visited inside the WebView first. With no
                        // history left, back closes the whole activity.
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
        // Reached only if a lookup returned null, and missingId then names the view that failed.
        // For example, it holds webView when the toolbar was found but the WebView was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding.headerBar.toolbar)
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOf emits the single URL once, so the page loads once each time the view is
            // created.
            flowOf(getString(R.string.community_url)).collect { url ->
                binding.webView.loadUrl(url)
            }
        }
    }

    override fun onDestroyView() {
        // Destroys the WebView before the binding is cleared, since binding cannot be read after
        // that.
        binding.webView.destroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
