/*
 * Collects the fragment view model's group flow with kind 0 and its UI-state flow with kind 1 into
 * GroupEditStateCollector; each call suspends while collecting.
 */
package groupedit

import com.galvovel.izurvive.ui.group.edit.EditGroupFragment

internal class GroupEditCollectorJob(
    private val fragment: EditGroupFragment
) {
    suspend fun collectState() {
        fragment.viewModel.group.collect(GroupEditStateCollector(fragment, 0))
    }

    suspend fun collectUIState() {
        fragment.viewModel.uiStateFlow.collect(GroupEditStateCollector(fragment, 1))
    }
}
