/*
 * Binds a checkbox row whose click passes only its checked state, with no tag.
 */
package app.loot.filter

import app.ui.binding.CheckBoxRowBinding
import app.ui.markers.BaseViewHolder

import android.widget.CheckBox

/** Checkbox row that toggles the loot tier overlay. */
data class LootTiersOverlayViewHolder(
    val binding: CheckBoxRowBinding,
    val lootTiersChecked: (Boolean) -> Unit
) : BaseViewHolder(binding.root) {
    init {
        binding.checkBox.setOnClickListener {
            // isChecked already holds the state left by the click.
            lootTiersChecked((it as CheckBox).isChecked)
        }
    }
}
