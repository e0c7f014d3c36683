/*
 * Holds one group row and, on construction, makes its whole LinearLayout root clickable through a
 * ClickDispatcher given 14, this holder and the callback.
 */
package app.ui.markers

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.map.ClickDispatcher
import app.session.SessionHolder

import kotlin.jvm.internal.c0_2

class GroupViewHolder(
    val binding: SessionHolder,
    onClick: c0_2,
) : RecyclerView.ViewHolder(binding.target as LinearLayout) {

    init {
        (binding.target as LinearLayout).setOnClickListener(ClickDispatcher(14, this@GroupViewHolder, onClick))
    }
}
