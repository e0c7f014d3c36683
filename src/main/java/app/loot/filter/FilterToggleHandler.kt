/*
 * Forwards two-argument toggle callbacks from the filter list to the fragment's view model. kind 0
 * shows or hides a group, 1 passes a position and a checked state to the filter, and any other
 * value updates a loot category by its id and then each loot type in it.
 */
package app.loot.filter

import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.launch

class FilterToggleHandler(private val fragment: MapFilterFragment, private val kind: Int) : Function2<Any, Any, Unit> {
    override fun invoke(first: Any, second: Any) {
        when (kind) {
            0 -> {
                val group = first as Group
                val checked = second as Boolean
                val viewModel = fragment.viewModel
                // Runs in a coroutine launched in viewModelScope, so the handler returns at once
                // and the update is not tied to the fragment's view.
                viewModel.viewModelScope.launch {
                    viewModel.setGroupVisible(group, checked)
                }
            }
            1 -> {
                val position = first as Int
                val checked = second as Boolean
                // Both arguments are cast, so the caller must pass an Int and a Boolean.
                fragment.viewModel.filter.k(position, checked)
            }
            else -> {
                val categoryId = first as String
                val checked = second as Boolean
                val viewModel = fragment.viewModel
                val filter = viewModel.filter
                // The category entry is updated first, then each of its types below.
                filter.j(categoryId, checked)
                // Reads the current loot snapshot. With no loot loaded, only the category entry
                // changes.
                val loot = viewModel.lootFlow.value.loot
                if (loot != null) {
                    // Apply the category's state to every loot type it contains
                    val category = loot.categories.firstOrNull { it.category == categoryId }
                    // An unknown category id gives null here, which skips the per-type updates.
                    val items = category?.items
                    if (items != null) {
                        for (item in items) {
                            filter.l(categoryId, item.type, checked)
                        }
                    }
                }
            }
        }
    }
}
