/*
 * A checkbox row that sends the checkbox's state after each click to the gridChecked listener.
 */
package app.loot.filter

import app.ui.binding.CheckBoxRowBinding

data class GridViewHolder(val binding: CheckBoxRowBinding, val gridChecked: FilterBooleanListener) : FilterViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener { gridChecked(binding.checkBox.isChecked) }
    }
}
