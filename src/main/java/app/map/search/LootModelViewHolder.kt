/*
 * Holds the card-backed row binding for a loot model search result and, when created, makes the
 * whole card clickable through a ClickListener bound to this holder.
 */
package app.map.search

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.c0_2
import app.boarding.ClickListener
import app.session.SessionHolder

data class LootModelViewHolder(
    val binding: SessionHolder,
    val onClick: c0_2,
) : RecyclerView.ViewHolder(binding.target as MaterialCardView) {

    init {
        itemView.setOnClickListener(ClickListener(25, this))
    }
}
