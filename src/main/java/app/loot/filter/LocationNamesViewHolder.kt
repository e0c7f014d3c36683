/*
 * A checkbox row that sends the checkbox's checked state after each click to the
 * locationNamesChecked listener.
 */
package app.loot.filter

import app.ui.binding.CheckBoxRowBinding

data class LocationNamesViewHolder(val binding: CheckBoxRowBinding, val locationNamesChecked: FilterBooleanListener) : FilterViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener { locationNamesChecked(binding.checkBox.isChecked) }
    }
}
