/*
 * Wraps a marker search row whose root is a LinearLayout, and makes the whole row clickable
 * through a ClickListener that refers back to this holder.
 */
package app.map.search

import android.widget.LinearLayout
import androidx.appcompat.widget.x_2
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.c0_2
import app.boarding.ClickListener

class MarkerViewHolder(
    val binding: x_2,
    val onClick: c0_2,
) : RecyclerView.ViewHolder(binding.c as LinearLayout) {

    init {
        itemView.setOnClickListener(ClickListener(24, this))
    }
}
