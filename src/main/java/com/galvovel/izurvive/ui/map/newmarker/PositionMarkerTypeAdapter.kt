/*
 * Shows one icon per marker type and highlights the selected one. The type list and the selection
 * are stored separately. Any change to either rebuilds the item list, which pairs each type with a
 * selected flag, and then redraws every row. Each holder turns a tap into an adapter position,
 * which is mapped back to its type and passed to onTypeClick. The adapter does not change the
 * selection on a tap by itself.
 */
package com.galvovel.izurvive.ui.map.newmarker

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ListItemMarkerTypeSkinTypeBinding
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.util.resolveColorAttribute

class PositionMarkerTypeAdapter(

    private val onTypeClick: (PositionMarkerType) -> Unit
) : RecyclerView.Adapter<PositionMarkerTypeAdapter.ViewHolder>() {

    private var selectedType: PositionMarkerType? = null

    private var allTypes: List<PositionMarkerType> = emptyList()

    private var items: List<PositionMarkerTypeItem> = emptyList()

    var markerTypes: List<PositionMarkerType>
        set(value) {
            allTypes = value
            // The items are rebuilt with the current selection. If types are set before any
            // selection, the list stays empty until setSelectedType is called with a non-null
            // type.
            items = buildItems(allTypes, selectedType)
            notifyDataSetChanged()
        }
        get() = allTypes

    fun setSelectedType(positionMarkerType: PositionMarkerType?) {
        selectedType = positionMarkerType
        items = buildItems(allTypes, selectedType)
        notifyDataSetChanged()
    }

    private fun buildItems(types: List<PositionMarkerType>, selected: PositionMarkerType?): List<PositionMarkerTypeItem> {
        // With no selection, the adapter shows no rows at all, even when types are present.
        selected ?: return emptyList()
        // For example, types [A, B, C] with B selected give flags false, true, false. Matching
        // uses ==.
        return types.map { PositionMarkerTypeItem(it, it == selected) }
    }

    private data class PositionMarkerTypeItem(

        val positionMarkerType: PositionMarkerType,
        val selected: Boolean
    )

    inner class ViewHolder(
        val binding: ListItemMarkerTypeSkinTypeBinding,
        val onTypeClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            // The position is NO_POSITION while the holder is being removed or rebound. Skipping
            // that case avoids indexing items with -1.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onTypeClick(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id comes from the enum ordinal, so each type gets its own distinct id.
     */
    override fun getItemId(position: Int): Long = items[position].positionMarkerType.ordinal.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemMarkerTypeSkinTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The position is resolved against the items list as it stands at tap time, not when the
        // holder was created.
        return ViewHolder(binding) { pos -> onTypeClick(items[pos].positionMarkerType) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = items[position]

        binding.icon.apply {
            setImageDrawable(
                ContextCompat.getDrawable(context, item.positionMarkerType.getDrawableResId())
            )
            // The tint is chosen to contrast with the background set below, which uses the primary
            // color when selected and is transparent otherwise.
            setColorFilter(
                context.resolveColorAttribute(
                    if (item.selected) R.attr.colorOnPrimary else R.attr.colorOnBackground
                )
            )

            // change background color
            (background as GradientDrawable).let {
                // The icon's background must be a GradientDrawable, or the cast above throws. A
                // selected item is filled with colorPrimary, and an unselected one is cleared to
                // transparent.
                @ColorInt val color = if (item.selected) context.resolveColorAttribute(
                    R.attr.colorPrimary
                )
                else ContextCompat.getColor(context, android.R.color.transparent)
                it.setColor(color)
            }
        }
    }


}
