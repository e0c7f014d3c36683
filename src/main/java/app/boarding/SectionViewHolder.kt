/*
 * View holder whose whole row forwards clicks to the adapter's onSectionClicked, passing itself.
 */
package app.boarding

import android.widget.LinearLayout
import androidx.appcompat.widget.t3

class SectionViewHolder(adapter: BoardingMapAdapter, val binding: t3): BaseViewHolder(binding.c as LinearLayout) {

    init {
        itemView.setOnClickListener { adapter.onSectionClicked(this) }
    }
}
