/*
 * Binds one loot type checkbox; a click reports the checkbox tag and the state the click left it
 * in.
 */
package app.loot.filter

import app.ui.binding.CheckBoxItemBinding

import android.widget.CheckBox

/** Per-loot-type checkbox for a [LootTypeFilterItem]. */
data class LootTypeViewHolder(
    val binding: CheckBoxItemBinding,
    val lootChecked: (String, Boolean) -> Unit
) : FilterViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener {
            // The tag must hold a String, or the cast throws.
            lootChecked(
                binding.checkBox.tag as String,
                (it as CheckBox).isChecked
            )
        }
    }
}
