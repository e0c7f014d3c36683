package app.loot.filter

import app.ui.common.IconHeaderBinding

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

/** Header row of the loot tier section with an expand button. */
data class LootTiersHeaderViewHolder(
    val binding: IconHeaderBinding,
    val expandClicked: () -> Unit
) : FilterViewHolder(binding.root as ConstraintLayout) {
    /**
     * Only the icon expands the section. The cast throws if the root is not a ConstraintLayout.
     */
    init {
        (binding.icon as ImageView).setOnClickListener {
            expandClicked()
        }
    }
}
