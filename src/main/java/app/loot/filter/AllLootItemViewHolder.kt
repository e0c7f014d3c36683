/*
 * A checkbox row that sends the checkbox's state after each click to the allLootChecked listener.
 */
package app.loot.filter

import app.ui.binding.CheckBoxRowBinding

data class AllLootItemViewHolder(val binding: CheckBoxRowBinding, val allLootChecked: FilterBooleanListener) : FilterViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener { allLootChecked(binding.checkBox.isChecked) }
    }
}
