package app.loot.filter

import app.ui.binding.CheckBoxItemBinding

import android.widget.CheckBox

/** Checkbox row for a [LootTierFilterItem]. */
data class LootTierViewHolder(
    val binding: CheckBoxItemBinding,
    val lootTierChecked: (String, Boolean) -> Unit
) : FilterViewHolder(binding.root) {
    init {
        binding.checkbox.setOnClickListener {
            // The tier key comes from the tag as a String. isChecked already holds the toggled
            // value.
            lootTierChecked(binding.checkbox.tag as String, (it as CheckBox).isChecked)
        }
    }
}
