package app.loot.filter

import app.ui.binding.CheckBoxRowBinding

import android.widget.CheckBox

/** Checkbox row that toggles the loot tier overlay. */
data class LootTiersOverlayViewHolder(
    val binding: CheckBoxRowBinding,
    val lootTiersChecked: (Boolean) -> Unit
) : FilterViewHolder(binding.root) {
    init {
        binding.lootTierCheckbox.setOnClickListener {
            // isChecked is read after the toggle, so it is the overlay's new state.
            lootTiersChecked((it as CheckBox).isChecked)
        }
    }
}
