/*
 * Collects one of the fragment's view-model flows, chosen by index, into a GroupStateCollector2
 * that applies each value to the UI.
 */
package app.generated

import com.galvovel.izurvive.ui.group.GroupFragment

class GroupFlowCollector(val index: Int, val fragment: GroupFragment) {
    suspend fun collectAll() {
        when (index) {
            0 -> fragment.viewModel.errorEvents.collect(GroupStateCollector2(fragment, 0))
            1 -> fragment.viewModel.requestErrors.collect(GroupStateCollector2(fragment, 1))
            2 -> fragment.viewModel.actionState.collect(GroupStateCollector2(fragment, 2))
            3 -> fragment.viewModel.requestState.collect(GroupStateCollector2(fragment, 3))
            // Index 4 maps to collector kind 8, and any other index past 3 maps to kind 9.
            4 -> fragment.viewModel.eventState.collect(GroupStateCollector2(fragment, 8))
            else -> fragment.viewModel.operationState.collect(GroupStateCollector2(fragment, 9))
        }
    }
}
