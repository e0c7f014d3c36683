/*
 * Shows the map filter list: a RecyclerView whose adapter turns row toggles into calls on the
 * MapViewModel, and whose rows are refreshed from that model's loot, named location and group
 * data. The view model comes from the parent fragment, so filter changes reach the same instance
 * the parent uses.
 */
package com.galvovel.izurvive.ui.map.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.databinding.FragmentMapFilterBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.NamedLocations
import com.galvovel.izurvive.ui.map.MapViewModel
import com.galvovel.izurvive.ui.util.navigateSafely
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MapFilterFragment : Hilt_MapFilterFragment() {

    /**
     * Scoped to the parent fragment, so this fails if the fragment has no parent fragment, and the
     * instance lives as long as the parent does.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var filterAdapter: MapFilterAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMapFilterBinding.inflate(layoutInflater, container, false)

        // Callbacks are positional: the first opens the profile screen, and the rest pass group,
        // location-name, all-loot, loot-category and loot-type toggles straight to the view model.
        filterAdapter = MapFilterAdapter(
            {
                findNavController().navigateSafely(MainNavDirections.actionGlobalProfileFragment())
            }, { group: Group, enabled: Boolean -> viewModel.setGroupEnabled(group, enabled) },
            { enabled -> viewModel.setLocationNamesEnabled(enabled) },
            { enabled -> viewModel.setAllLootEnabled(enabled) },
            { lootCategory, enabled -> viewModel.setLootCategoryEnabled(lootCategory, enabled) },
            { lootCategory, lootType, enabled ->
                viewModel.setLootTypeEnabled(
                    lootCategory, lootType, enabled
                )
            }
        )
        with(binding.filterRv) {
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view feeds its new adapter without stacking old observers.
        viewModel.loot.observe(viewLifecycleOwner) { loot: Loot ->
            filterAdapter.setLoot(loot)
        }
        viewModel.namedLocations.observe(viewLifecycleOwner) { namedLocations: NamedLocations ->
            filterAdapter.setLocations(namedLocations)
        }
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            filterAdapter.setGroups(groups)
        }

        return binding.root
    }
}
