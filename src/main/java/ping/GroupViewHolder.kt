/*
 * Holds one group row's binding and sends clicks on its LinearLayout root to the given listener
 * through a ClickDispatcher.
 */
package ping

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import bindings.ApiScope
import kotlin.jvm.internal.c0_2
import app.map.ClickDispatcher

class GroupViewHolder(
    val binding: ApiScope,
    clickListener: c0_2
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

    init {
        (binding.root as LinearLayout).setOnClickListener(ClickDispatcher(20, this, clickListener))
    }
}
