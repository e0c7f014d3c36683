/*
 * Shows the shop screen as a vertical list of skin packs from ShopViewModel, with an optional
 * ad-removal hint. onViewCreated fills the adapter once, then three collectors refresh the hint on
 * premium changes and re-render packs when packs or the premium product change. The hint depends
 * on a preference flag that defaults to true. Picking a pack opens its detail screen.
 */
package com.galvovel.izurvive.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.preference.PreferenceManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.galvovel.izurvive.databinding.FragmentShopBinding
import com.galvovel.izurvive.model.SkinPack

import com.galvovel.izurvive.ui.maps.GridSpacingItemDecoration

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import dagger.hilt.android.AndroidEntryPoint

import com.galvovel.izurvive.ui.util.dpToPx

@AndroidEntryPoint
class ShopFragment : Hilt_ShopFragment() {
    private var binding: FragmentShopBinding? = null
    private val viewModel by viewModels<ShopViewModel>()
    /**
     * Created in onViewCreated; the callbacks and collectors use it, so nothing may read it before
     * then.
     */
    lateinit var shopAdapter: ShopPacksAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentShopBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.shopMarketingManager.saveLastPackBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        setupToolbar(binding.toolbar)
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        binding.shopPacksRv.layoutManager = LinearLayoutManager(requireContext())
        binding.shopPacksRv.addItemDecoration(GridSpacingItemDecoration(
            8.dpToPx().toInt(), true))
        binding.shopPacksRv.itemAnimator = null

        shopAdapter = ShopPacksAdapter(::onInfoSelected, ::onPackSelected)
        binding.shopPacksRv.adapter = shopAdapter

        // Renders the static pack list with no loaded packs yet, so the list shows before the
        // first flow emission.
        shopAdapter.updatePacks(emptyList(), viewModel.packsList, viewModel.shopMarketingManager.promotedPackId)

        // Only reads the view model, which is already created at this point
        viewModel
        // The hint shows only while the preference is true and the user is not premium: flag true
        // and premium false gives visible, premium true hides it.
        shopAdapter.setHintVisible(isAdRemovalHintShown() && !viewModel.premiumState.value)

        // Collectors on the view lifecycle scope are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.premiumState.collect {
                shopAdapter.setHintVisible(isAdRemovalHintShown() && !it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished update when a newer pack list arrives.
            viewModel.packs.collectLatest {
                shopAdapter.updatePacks(it, viewModel.packsList, viewModel.shopMarketingManager.promotedPackId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.premiumProduct.collect {
                // Reuses the current pack list by waiting for the first value of packs, then
                // re-renders with the new premium product.
                shopAdapter.updatePacks(viewModel.packs.first(), viewModel.packsList, viewModel.shopMarketingManager.promotedPackId)
            }
        }

    }

    private fun onInfoSelected() {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putBoolean(PROPERTY_AD_REMOVAL_HINT, false).apply()
        // The hint is hidden directly rather than by rereading the preference, which apply writes
        // asynchronously.
        shopAdapter.setHintVisible(false)
    }

    private fun onPackSelected(skinPack: SkinPack) {
        findNavController().navigate(ShopFragmentDirections.openShopPackDetail(skinPack))
    }

    private fun isAdRemovalHintShown() =
        PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(PROPERTY_AD_REMOVAL_HINT, true)

    companion object {
        private const val PROPERTY_AD_REMOVAL_HINT = "preferences_ad_removal_hint"
    }
}
