/*
 * Row for the custom loot filter: tapping its first view, which must be an ImageView, calls the
 * cancel listener with no arguments.
 */
package app.loot.filter

import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.binding.MapOverlayBinding

data class CustomLootFilterViewHolder(val binding: MapOverlayBinding, val cancel: CustomLootCancelListener) : FilterViewHolder(binding.root as LinearLayout) {
    init {
        (binding.firstView as ImageView).setOnClickListener { cancel() }
    }
}
