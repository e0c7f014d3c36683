/*
 * Binds a tier checkbox row whose click reports the checkbox tag and its state after the click.
 */
package app.loot.filter

import app.ui.binding.CheckBoxItemBinding
import app.ui.markers.BaseViewHolder

import android.widget.CheckBox

/** Checkbox row for a [LootTierFilterItem]. */
data class LootTierViewHolder(
    val binding: CheckBoxItemBinding,
    val lootTierChecked: (String, Boolean) -> Unit
) : BaseViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener {
            // The tag must be a String, or the cast fails.
            lootTierChecked(binding.checkBox.tag as String, (it as CheckBox).isChecked)
        }
    }
}
