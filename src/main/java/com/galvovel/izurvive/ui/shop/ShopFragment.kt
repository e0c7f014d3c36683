package com.galvovel.izurvive.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.galvovel.izurvive.databinding.FragmentShopBinding

import decoration.SpacingItemDecoration

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import store.BaseShopFragment
import app.store.PremiumViewModel
import app.store.ShopAdapter

import util.DisplayUtils

class ShopFragment : BaseShopFragment() {
    private var binding: FragmentShopBinding? = null
    /**
     * The view model is scoped to this fragment, and its flows feed every adapter rebuild below.
     */
    private val viewModel by viewModels<PremiumViewModel>()
    lateinit var shopAdapter: ShopAdapter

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
        // The banner preference is cleared every time this screen leaves the foreground.
        viewModel.marketingManager.prefs.lastPackBanner = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        setupToolbar(binding.toolbar)
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }

        binding.shopPacksRv.layoutManager = LinearLayoutManager(requireContext())
        binding.shopPacksRv.addItemDecoration(SpacingItemDecoration(
            DisplayUtils.dpToPx(8).toInt(), requireContext()))
        // With no animator, rebuilding items swaps rows without item animations.
        binding.shopPacksRv.itemAnimator = null

        shopAdapter = ShopAdapter({ onProductSelected(it, view) }, ::onInfoSelected, ::onPackSelected)
        binding.shopPacksRv.adapter = shopAdapter

        // Seeds the adapter with the current packs so member items can be built before any flow
        // emits.
        shopAdapter.purchases = viewModel.packs
        shopAdapter.buildItems(shopAdapter.buildMemberItems())

        // Only reads the view model, which is already created at this point
        viewModel
        shopAdapter.buildItems(shopAdapter.buildMemberItems())

        // Collection is tied to the view lifecycle and stops at onDestroyView, so it never touches
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.premiumPurchased.collect {
                shopAdapter.buildItems(shopAdapter.buildBuyItems())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished rebuild when a newer pack list arrives.
            viewModel.purchasedPacks.collectLatest {
                shopAdapter.purchases = it
                shopAdapter.buildItems(shopAdapter.buildMemberItems())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Prices feed both the buy items and the member items, so both are rebuilt.
            viewModel.productPrices.collect {
                shopAdapter.prices = it
                shopAdapter.buildItems(shopAdapter.buildBuyItems())
                shopAdapter.buildItems(shopAdapter.buildMemberItems())
            }
        }

    }
}
