/*
 * Shows every given GroupColor as a swatch in a RecyclerView and marks the one selected color with
 * a fill and a check mark. Colors are matched by reference (===), not by equality. A click travels
 * from the ViewHolder's listener, with its adapter position, into the callback built in
 * onCreateViewHolder. That callback replaces selectedColor, rebinds the rows of the old and new
 * colors, and then reports both colors to groupColorChanged.
 */
package com.galvovel.izurvive.ui.profile.groupcolor

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemGroupColorBinding
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.util.toColorInt

class GroupColorAdapter(
        private val groupColors: List<GroupColor>,
        private var selectedColor: GroupColor,
        private val groupColorChanged: (oldGroupColor: GroupColor, newGroupColor: GroupColor) -> Unit
) : RecyclerView.Adapter<GroupColorAdapter.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = groupColors.size

    /**
     * Ids are the positions themselves, so position 3 gets id 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    // Blends the color 80% towards white.
    @ColorInt
    private fun lightenColor(@ColorInt color: Int): Int {
        // With factor 0.2, each channel becomes roughly c × 0.2 + 204, so a black channel ends
        // near 204 and a white one stays near 255. toInt truncates the fraction, and alpha is
        // kept.
        val factor = 1.0 - 0.8
        val red = (Color.red(color) * factor / 255 + 0.8) * 255
        val green = (Color.green(color) * factor / 255 + 0.8) * 255
        val blue = (Color.blue(color) * factor / 255 + 0.8) * 255
        return Color.argb(Color.alpha(color), red.toInt(), green.toInt(), blue.toInt())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        val groupColor = groupColors[position]
        val selected = groupColor === selectedColor
        holder.selected = selected

        @ColorInt val color = groupColor.toColorInt()

        (binding.menuColorView.background.mutate() as GradientDrawable).apply {
            setStroke(3, color)
            setColor(lightenColor(color))
        }

        binding.fillColorView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        (binding.fillColorView.background as GradientDrawable).setColor(color)

        binding.selectedIv.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        // The check mark is white on dark colors and black on light ones, so it contrasts with the
        // fill beneath it.
        binding.selectedIv.setColorFilter(if (groupColor.isDarkColor) {
            ContextCompat.getColor(binding.selectedIv.context, R.color.white)
        } else {
            ContextCompat.getColor(binding.selectedIv.context, R.color.black)
        }, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemGroupColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                // Receives the clicked position. A click on the color that is already selected
                // returns early, with no rebinding and no callback.
                val oldGroupColor = selectedColor
                val newGroupColor = groupColors[it]
                if (oldGroupColor === newGroupColor) {
                    return@ViewHolder
                }
                selectedColor = newGroupColor
                // Rebinds every row that holds the old color, then the clicked row, so both redraw
                // with the new selection before the listener hears of it.
                for ((i, color) in groupColors.withIndex()) if (color === oldGroupColor) notifyItemChanged(i)
                notifyItemChanged(it)
                groupColorChanged(oldGroupColor, selectedColor)
            }

    inner class ViewHolder(val binding: ItemGroupColorBinding, colorClick: (index: Int) -> Unit) :
            RecyclerView.ViewHolder(binding.root) {

        var selected: Boolean = false

        init {
            binding.containerView.setOnClickListener {
                // adapterPosition is read when the click happens, not when the holder is created,
                // so it matches the row's current place.
                colorClick(adapterPosition)
            }
        }
    }
}
