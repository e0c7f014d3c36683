/*
 * Holds one position-type row and, on construction, makes its LinearLayout root clickable through
 * a ClickDispatcher given 16, this holder and the callback.
 */
package app.ui.markers

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.map.ClickDispatcher
import app.session.SessionHolder

import kotlin.jvm.internal.c0_2

class PositionTypeViewHolder(
    val binding: SessionHolder,
    onClick: c0_2,
) : RecyclerView.ViewHolder(binding.target as LinearLayout) {

    init {
        (binding.target as LinearLayout).setOnClickListener(ClickDispatcher(16, this@PositionTypeViewHolder, onClick))
    }
}
