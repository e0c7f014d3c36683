/*
 * Binds a checkbox row whose click reports the checkbox tag and its new checked state.
 */
package app.loot.filter

import app.ui.header.HeaderLootTypesBinding
import android.widget.CheckBox
import android.widget.RelativeLayout

/** Checkbox row for a [LootCategoryFilterItem]. */
data class LootCategoryViewHolder(
    val binding: HeaderLootTypesBinding,
    val lootCategoryChecked: (String, Boolean) -> Unit
) : FilterViewHolder(binding.root as RelativeLayout) {
    init {
        (binding.lootTypeCheckbox as CheckBox).setOnClickListener {
            // The tag must hold a String, or the cast throws ClassCastException.
            lootCategoryChecked((binding.lootTypeCheckbox as CheckBox).tag as String, (it as CheckBox).isChecked)
        }
    }
}
