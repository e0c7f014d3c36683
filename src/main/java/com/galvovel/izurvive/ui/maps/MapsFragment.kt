/*
 * Hosts the maps screen: a toolbar, a tab strip over a pager fed by MapsPagerAdapter, and an
 * indefinite Snackbar for download errors. onCreateView inflates the layout and checks its three
 * required children before binding it. onViewCreated then wires the toolbar menu, the pager, the
 * tabs and the Snackbar, and starts three MapsFragmentCollector coroutines tied to the view
 * lifecycle. The binding exists only between onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.maps

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.tabs.TabLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentMapsBinding
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.maps.MapClickHandler
import app.maps.MapsFragmentCollector
import app.maps.MapsPagerAdapter
import app.maps.OutdatedMapsLoader

class MapsFragment : Hilt_MapsFragment() {

    val viewModel: MapsViewModel by viewModels()

    lateinit var pagerAdapter: MapsPagerAdapter
    /**
     * Created in onViewCreated with an OK action that dismisses it; being lateinit, any read
     * before that step throws.
     */
    lateinit var downloadErrorSb: Snackbar

    private var _binding: FragmentMapsBinding? = null
    /**
     * Non-null view of _binding; throws NullPointerException if read before onCreateView binds it
     * or after onDestroyView clears it.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_maps, container, false)
        // Holds the id of the child currently being looked up, so the exception below names the
        // first one missing; e.g. if tabLayout is found but toolbar is not, the message reports
        // the toolbar id.
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
                if (viewPager != null) {
                    // The cast requires the layout root to be a CoordinatorLayout; any other root
                    // type throws ClassCastException here.
                    val root = view as CoordinatorLayout
                    _binding = FragmentMapsBinding.bind(root)
                    return root
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName returns the full package:type/entry form, so the message shows a
        // readable id rather than a raw integer.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.update_all) {
                // Runs in viewModelScope rather than the view's scope, so the update is cancelled
                // only when the ViewModel is cleared, not when the view is destroyed; returning
                // true marks the click handled, and false leaves every other item unhandled here.
                viewModel.viewModelScope.launch { OutdatedMapsLoader(viewModel)(this) }
                true
            } else false
        }

        viewLifecycleOwner.lifecycleScope.launch { MapsFragmentCollector(this@MapsFragment, 0)(this) }

        // ViewPager
        binding.viewPager.offscreenPageLimit = 3
        // The pager keeps up to 3 pages on each side of the current one alive; the margin converts
        // 8 density-independent pixels with the system display density, e.g. a density of 2.75
        // gives 22 px between pages.
        binding.viewPager.pageMargin =
            (8 * Resources.getSystem().displayMetrics.density).toInt()
        // Tabs take their count and titles from the pager's adapter, which is attached just below;
        // setupWithViewPager also follows later adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // One MapClickHandler for each index from 0 to 3, each bound to this fragment and passed
        // to the adapter in that order.
        pagerAdapter = MapsPagerAdapter(
            requireContext(),
            MapClickHandler(this, 0),
            MapClickHandler(this, 1),
            MapClickHandler(this, 2),
            MapClickHandler(this, 3)
        )
        binding.viewPager.adapter = pagerAdapter

        // Download error Snackbar
        val pager: View = binding.viewPager
        // Anchored to the pager; LENGTH_INDEFINITE keeps it on screen until it is dismissed, here
        // through the OK action.
        val snackbar = Snackbar.make(
            pager,
            pager.resources.getText(R.string.download_failed_recommendations_message),
            Snackbar.LENGTH_INDEFINITE
        )
        downloadErrorSb = snackbar
        snackbar.setAction(snackbar.context.getText(R.string.ok)) { downloadErrorSb.dismiss() }

        // Error Snackbar styling
        val colorWhite = requireContext().getColor(R.color.white)
        ((downloadErrorSb.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
            .actionView.setTextColor(colorWhite)
        // The non-null assertion throws if the Snackbar layout has no snackbar_text view; maxLines
        // 8 lets the message wrap over up to eight lines.
        val downloadErrorSbTextView =
            downloadErrorSb.view.findViewById<TextView>(R.id.snackbar_text)!!
        downloadErrorSbTextView.maxLines = 8

        // Launched only after pagerAdapter and downloadErrorSb are assigned, so both lateinit
        // fields are set when these coroutines start; like the first collector, they are cancelled
        // with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { MapsFragmentCollector(this@MapsFragment, 1)(this) }
        viewLifecycleOwner.lifecycleScope.launch { MapsFragmentCollector(this@MapsFragment, 2)(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; binding reads throw until
        // onCreateView runs again.
        _binding = null
    }
}
