/*
 * Group row that, on each click, sends its current adapter position and the checkbox's new checked
 * state to the FilterItemCheckListener. The binding root must be a ConstraintLayout.
 */
package app.loot.filter

import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.GroupRowBinding

data class GroupViewHolder(val binding: GroupRowBinding, val groupChecked: FilterItemCheckListener) : FilterViewHolder(binding.root as ConstraintLayout) {
    init {
        (binding.checkBox as CheckBox).setOnClickListener { groupChecked(bindingAdapterPosition, (it as CheckBox).isChecked) }
    }
}
