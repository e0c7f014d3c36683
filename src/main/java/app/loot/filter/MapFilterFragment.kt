/*
 * Shows the map's loot filter list. It inflates a layout holding a RecyclerView and builds a
 * MapFilterAdapter whose callbacks forward user actions to the parent fragment's MainViewModel. It
 * then collects four view model flows and pushes each one into the adapter. Taps thus travel to
 * the view model, and the state it emits comes back through those flows to refresh the matching
 * part of the list.
 */
package app.loot.filter

import app.loot.flow.LootMarkerRenderer
import app.map.MainViewModel
import views.ViewLookup
import com.galvovel.izurvive.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@AndroidEntryPoint
class MapFilterFragment : HiltFilterFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var filterAdapter: MapFilterAdapter

    /**
     * Scoped to the parent fragment, so both share one MainViewModel; requireParentFragment throws
     * IllegalStateException if this fragment is not nested in another.
     */
    val viewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject lateinit var lootResourceProvider: LootMarkerRenderer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_map_filter, container, false)
        // Fails at once, naming the resource, if the layout lacks filter_rv.
        val filterRv = ViewLookup.findChildView(R.id.filter_rv, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.filter_rv)
            )
        val root = view as RelativeLayout

        // The callbacks are positional, so their order must match the parameters of
        // MapFilterAdapter's constructor; each one only forwards to the view model.
        filterAdapter = MapFilterAdapter(
            lootResourceProvider,
            { viewModel.openProfile() },
            { checked -> viewModel.setLootTiersOverlayEnabled(checked) },
            { lootCategory, enabled -> viewModel.setLootCategoryEnabled(lootCategory, enabled) },
            { lootType, enabled -> viewModel.setLootTypeEnabled(lootType, enabled) },
            { viewModel.toggleLootTiersExpanded() },
            { tier, enabled -> viewModel.setLootTierEnabled(tier, enabled) },
            { group, enabled -> viewModel.setGroupEnabled(group, enabled) },
            { customLootFilter -> viewModel.toggleCustomLootFilter(customLootFilter) },
            { viewModel.setSearchQuery(it) },
            { viewModel.resetLootFilters() },
        )
        // Without a layout manager, the RecyclerView lays out no rows.
        filterRv.layoutManager = LinearLayoutManager(filterRv.context)
        filterRv.adapter = filterAdapter

        // Each collect suspends until its flow ends, so every flow needs its own coroutine; the
        // view lifecycle scope cancels them when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.privateLootGroups.collect { groups ->
                val items = groups.map { GroupFilterItem(it) }
                filterAdapter.setGroups(items, notify = true)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.customLootTypes.collect { customLootTypes ->
                val items = customLootTypes.map { CustomLootFilterItem(it) }
                filterAdapter.setCustomLootTypes(items, notify = true)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lootFilterItems.collect { filterAdapter.setLootItems(it, notify = true) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lootTierItems.collect { filterAdapter.setLootTierItems(it, notify = true) }
        }

        return root
    }

}
