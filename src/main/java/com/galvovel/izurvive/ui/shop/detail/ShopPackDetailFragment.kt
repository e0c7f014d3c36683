/*
 * Shows one skin pack's details and its purchase button, redrawing them from every pack emitted by
 * the view model's flow. The button state follows a fixed priority: owned, then pending purchase,
 * then a loaded price, and otherwise a progress indicator while the price is missing. The view
 * binding exists only between onCreateView and onDestroyView. Flow collection is scoped to the
 * view lifecycle, so redraws only happen while the binding is set.
 */
package com.galvovel.izurvive.ui.shop.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentShopPackDetailBinding
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.util.getSkinDrawableId
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShopPackDetailFragment : Hilt_ShopPackDetailFragment() {

  private val viewModel by viewModels<ShopPackDetailViewModel>()
  /**
   * Non-null only between onCreateView and onDestroyView; packDetailBinding throws outside that
   * window.
   */
  private var binding: FragmentShopPackDetailBinding? = null
  private val packDetailBinding get() = binding!!

  private fun bindPack(skinPack: SkinPack?, priceLabel: String?) {
    // A null pack leaves the current views unchanged.
    skinPack ?: return
    packDetailBinding.apply {
      toolbar.title = skinPack.title
      packDescriptionTv.text = skinPack.longDescription

      // Set up skin type text views.
      val skinTypeViews = listOf(packSkin0Tv, packSkin1Tv, packSkin2Tv, packSkin3Tv)
      // Mirrors the list card: four fixed slots, with unused ones kept INVISIBLE so the layout
      // spacing stays stable.
      for (index in skinTypeViews.indices) {
        val skinTypeView = skinTypeViews[index]
        val skinType = skinPack.skinTypes.getOrNull(index)
        if (skinType != null) {
          skinTypeView.visibility = View.VISIBLE
          val color = GroupColor.values()[index % GroupColor.values().size]
          val skinDrawableRes = skinType.getSkinDrawableId(requireContext(), color)
          // The drawable goes in the top position, so each skin image appears above its name.
          skinTypeView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), skinDrawableRes),
            null,
            null
          )
          skinTypeView.setText(skinType.nameResId)
        } else {
          skinTypeView.visibility = View.INVISIBLE
        }
      }


      // The order of checks matters. An owned pack shows the disabled "unlocked" label even when a
      // price is available, and a pending purchase likewise overrides the price.
      if (skinPack.isOwned) {
        purchaseBtn.visibility = View.VISIBLE
        purchaseBtn.isEnabled = false
        purchaseBtn.text = getString(R.string.shop_already_unlocked)
        skuLoadedProgressIndicator.visibility = View.INVISIBLE
      } else if (skinPack.isPurchasePending) {
        purchaseBtn.visibility = View.VISIBLE
        purchaseBtn.isEnabled = false
        purchaseBtn.text = getString(R.string.shop_purchase_pending)
        skuLoadedProgressIndicator.visibility = View.INVISIBLE
      } else if (priceLabel != null) {
        purchaseBtn.visibility = View.VISIBLE
        purchaseBtn.isEnabled = true
        purchaseBtn.text = getString(R.string.shop_pack_unlock_for, priceLabel)
        skuLoadedProgressIndicator.visibility = View.INVISIBLE
      } else {
        // We're still waiting for skuDetails to be loaded.
        purchaseBtn.visibility = View.INVISIBLE
        // With no price yet the button is hidden, so a purchase cannot start before the price is
        // known.
        skuLoadedProgressIndicator.visibility = View.VISIBLE
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentShopPackDetailBinding.inflate(inflater, container, false)
    return packDetailBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, not just the first time the screen opens.
    viewModel.openShopMarketing()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(packDetailBinding.toolbar)

    packDetailBinding.adRemovalHintTv.isVisible = true

    packDetailBinding.purchaseBtn.setOnClickListener {
      // Passes the current activity at click time rather than a stored reference.
      viewModel.startPurchase(requireActivity())
    }

    // The collection is cancelled when the view lifecycle is destroyed, so bindPack never runs
    // against a cleared binding.
    viewLifecycleOwner.lifecycleScope.launch {
      // The price stays null until skuDetails is present, which selects the progress-indicator
      // branch in bindPack.
      viewModel.skinPackFlow.collect { skinPack ->
        bindPack(skinPack, skinPack.skuDetails?.price)
      }
    }
  }
}
