package app.loot.filter

import app.ui.common.IconHeaderBinding

import android.widget.ImageView
import android.widget.LinearLayout

/** Row shown when there are no groups; its button opens the profile. */
data class NoGroupsViewHolder(
    val binding: IconHeaderBinding,
    val openProfileClicked: () -> Unit
) : FilterViewHolder(binding.root as LinearLayout) {
    /**
     * Only the icon is wired to open the profile. Taps elsewhere on the row do nothing here.
     */
    init {
        (binding.icon as ImageView).setOnClickListener {
            openProfileClicked()
        }
    }
}
