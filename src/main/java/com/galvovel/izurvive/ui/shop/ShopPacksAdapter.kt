/*
 * Feeds the shop's RecyclerView a list of skin-pack cards, optionally preceded by one ad-removal
 * hint row at position 0. All position logic depends on hintShown: when it is true, every pack
 * sits one row lower, and getPack removes that offset both when binding and when a card is
 * clicked. updatePacks replaces the packs, sales and highlight id together and redraws every row.
 * setHintVisible inserts or removes only row 0. Each card's badges are derived from ownership, any
 * matching sale and the highlighted id.
 */
package com.galvovel.izurvive.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.data.pack.PackSale
import com.galvovel.izurvive.databinding.ItemShopAdRemovalHintBinding
import com.galvovel.izurvive.databinding.ItemShopPackBinding
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.util.getSkinDrawableId

class ShopPacksAdapter(
  private val adRemovalHintClick: () -> Unit,
  private val skinPackClick: (SkinPack) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    private const val ITEM_VIEW_TYPE_AD_REMOVAL_HINT = 0
    private const val ITEM_VIEW_TYPE_PACK = 1
  }

  /**
   * When true, row 0 is the hint, and pack rows are shifted down by one.
   */
  private var hintShown = false
  private var packSales: List<PackSale>? = null
  private var highlightPackId: String? = null
  private var skinPacks: List<SkinPack> = emptyList()

  /**
   * Converts an adapter position to a list index. For example, with the hint shown, position 3
   * maps to skinPacks[2]. Position 0 must not be passed while the hint is shown.
   */
  private fun getPack(position: Int) : SkinPack {
    return skinPacks[position - if (hintShown) 1 else 0]
  }

  /**
   * The hint row has no per-position data; its click handler is attached once in HintViewHolder's
   * init.
   */
  private fun bindHintViewHolder(holder: HintViewHolder, position: Int) {
  }

  private fun bindPackViewHolder(holder: PackViewHolder, position: Int) {
    val binding = holder.binding
    val pack = getPack(position)
    // If several sales share the pack's id, the first one in the list is used.
    val packSale = packSales!!.find { it.id == pack.id }

    binding.apply {
      titleText.text = pack.title
      descriptionText.text = pack.shortDescription

      // Set up skin image views.
      val imageViews = listOf(skin0Image, skin1Image, skin2Image, skin3Image)
      // There are always four slots. Slots beyond the pack's skin types become INVISIBLE, so they
      // keep their space in the layout, and any skin types past the fourth are not shown.
      for (index in imageViews.indices) {
        val skinView = imageViews[index]
        val skinType = pack.skinTypes.getOrNull(index)
        if (skinType != null) {
          skinView.visibility = View.VISIBLE
          // The colour cycles by slot index and wraps around when there are fewer colours than
          // slots.
          val color = GroupColor.values()[index % GroupColor.values().size]
          skinView.setImageResource(skinType.getSkinDrawableId(skinView.context, color))
        } else {
          skinView.visibility = View.INVISIBLE
        }
      }
      unlockedImage.isVisible = pack.isOwned
      // The promoted badge yields to a sale badge. Owned packs show only the unlocked marker and
      // neither badge.
      promotedText.isVisible = !pack.isOwned && pack.id == highlightPackId && packSale == null
      saleText.isVisible = !pack.isOwned && packSale != null
      if (packSale != null) saleText.text = packSale.badgeMessage
    }
  }

  /**
   * It notifies only on an actual change, so calling it repeatedly with the same value triggers no
   * insert or remove animation.
   */
  fun setHintVisible(visible: Boolean) {
    val hintShownOld = hintShown
    hintShown = visible
    if (hintShownOld && !visible) {
      notifyItemRemoved(0)
    } else if (!hintShownOld && visible) {
      notifyItemInserted(0)
    }
  }

  fun updatePacks(skinPacks: List<SkinPack>, packSales: List<PackSale>?, highlightPackId: String?) {
    this.skinPacks = skinPacks
    this.packSales = packSales
    this.highlightPackId = highlightPackId
    // Every row is rebound, because the packs, sales and highlight can all change at once.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return skinPacks.size + if (hintShown) 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      hintShown && position == 0 -> ITEM_VIEW_TYPE_AD_REMOVAL_HINT
      else -> ITEM_VIEW_TYPE_PACK
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is HintViewHolder -> bindHintViewHolder(holder, position)
      is PackViewHolder -> bindPackViewHolder(holder, position)
    }
  }

  /**
   * The view type comes from getItemViewType, so the hint holder is only created when the hint is
   * shown.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflator = LayoutInflater.from(parent.context)
    return when (viewType) {
      ITEM_VIEW_TYPE_AD_REMOVAL_HINT -> {
        HintViewHolder(ItemShopAdRemovalHintBinding.inflate(layoutInflator, parent, false)) {
          adRemovalHintClick.invoke()
        }
      }
      ITEM_VIEW_TYPE_PACK -> {
        // The pack is looked up at click time from the current position, so it reflects the latest
        // updatePacks data and hint state.
        val viewHolder = PackViewHolder(ItemShopPackBinding.inflate(layoutInflator, parent, false)) { position ->
          val skinPack = getPack(position)
          skinPackClick.invoke(skinPack)
        }
        viewHolder
      }
      else -> throw kotlin.IllegalStateException("Unknown viewType $viewType")
    }
  }

  inner class HintViewHolder(
    private val binding: ItemShopAdRemovalHintBinding,
    val hintClick: () -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.okButton.setOnClickListener {
        hintClick()
      }
    }
  }

  inner class PackViewHolder(
    val binding: ItemShopPackBinding,
    val skinPackClick: (Int) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.packCard.setOnClickListener {
        // NO_POSITION is skipped so that a click arriving while the row is being removed or
        // rebound does not index the list.
        if (adapterPosition != RecyclerView.NO_POSITION) skinPackClick(adapterPosition)
      }
    }
  }
}
