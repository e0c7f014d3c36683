/*
 * Lists every skin type from every skin pack, drawn in the selected group's color, with the chosen
 * skin highlighted and a lock on packs the user does not own. The group, current skin type and
 * skin packs are held separately. Each of the three setters stores its value and rebuilds the
 * whole item list from all three, so they may be called in any order. Tapping a row passes its
 * skin type and pack back through skinTypeClick.
 */
package com.galvovel.izurvive.ui.map.newmarker

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ListItemMarkerTypeSkinTypeBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.ui.util.getSkinDrawableId
import com.galvovel.izurvive.util.resolveColorAttribute

class MarkerSkinAdapter(
    private val skinTypeClick: (SkinType, SkinPack) -> Unit,
) : RecyclerView.Adapter<MarkerSkinAdapter.ViewHolder>() {

    private var skinTypeItems: List<SkinTypeItem> = emptyList()
    private var skinPacks: List<SkinPack> = emptyList()
    private var group: Group? = null
    private var skinType: SkinType? = null

    private fun setSkinTypeItems(skinTypeItems: List<SkinTypeItem>) {
        this.skinTypeItems = skinTypeItems
        notifyDataSetChanged()
    }

    fun setGroup(group: Group?) {
        this.group = group

        setSkinTypeItems(createSkinTypeItems(skinPacks, group, skinType))
    }

    fun setSkinType(skinType: SkinType?) {
        this.skinType = skinType

        setSkinTypeItems(createSkinTypeItems(skinPacks, group, skinType))
    }

    fun setSkinPacks(skinPacks: List<SkinPack>) {
        this.skinPacks = skinPacks

        setSkinTypeItems(createSkinTypeItems(skinPacks, group, skinType))
    }

    private fun createSkinTypeItems(skinPacks: List<SkinPack>, group: Group?, skinType: SkinType?): List<SkinTypeItem> {
        // Nothing is shown until both a group and a skin type are set; if either is null, the list
        // stays empty.
        if (skinType == null || group == null) {
            return emptyList()
        }

        val skinTypeItems = mutableListOf<SkinTypeItem>()

        // Flattens the packs in order. For example, pack A with [t1, t2], pack B with [t3] and
        // current skin t2 give items t1, t2 (selected) and t3 at positions 0 to 2.
        for (skinPack in skinPacks) {
            skinTypeItems.addAll(skinPack.skinTypes.map {
                SkinTypeItem(
                    skinType = it,
                    skinPack = skinPack,
                    selectedGroup = group,
                    selected = it == skinType,
                )
            })
        }

        return skinTypeItems
    }

    override fun getItemId(position: Int): Long {
        val item = skinTypeItems[position]

        // Uses the skin type's id as the row id, so the id does not depend on which pack the item
        // came from.
        return item.skinType.id.toLong()
    }

    override fun getItemCount(): Int = skinTypeItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemMarkerTypeSkinTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding) {
            // Looks the item up in the list that is current at click time, not the list at bind
            // time.
            val item = skinTypeItems[it]

            skinTypeClick(item.skinType, item.skinPack)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        val item = skinTypeItems[position]

        val skinType = item.skinType

        binding.icon.setImageResource(skinType.getSkinDrawableId(binding.icon.context, item.selectedGroup.color))

        (binding.icon.background as GradientDrawable).setColor(if (item.selected) {
            binding.icon.context.resolveColorAttribute(R.attr.colorPrimary)
        } else {
            ContextCompat.getColor(binding.icon.context, android.R.color.transparent)
        })

        // INVISIBLE rather than GONE keeps the lock's space, so owned and unowned rows share the
        // same layout.
        binding.locked.visibility = if (!item.skinPack.isOwned) View.VISIBLE else View.INVISIBLE
    }

    inner class ViewHolder(
        val binding: ListItemMarkerTypeSkinTypeBinding,
        private val skinTypeClick: (Int) -> Unit,
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            val position = adapterPosition;

            // adapterPosition is NO_POSITION while the holder has no valid position, for example
            // during removal, so such clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                skinTypeClick(position)
            }
        }
    }

    private data class SkinTypeItem(
        val skinType: SkinType,
        val skinPack: SkinPack,
        val selectedGroup: Group,
        val selected: Boolean,
    )
}
