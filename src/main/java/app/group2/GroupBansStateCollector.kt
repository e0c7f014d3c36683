/*
 * Collects refresh and action state as kinds 3 and 4 with no lifecycle gating, so the calling
 * scope alone bounds collection.
 */
package app.group2

import com.galvovel.izurvive.ui.group.bans.GroupBansFragment

internal object GroupBansStateCollector {

    suspend fun collectRefreshState(fragment: GroupBansFragment) {
        fragment.viewModel.refreshState.collect(GroupBansFlowCollector(fragment, 3))
    }

    suspend fun collectActionState(fragment: GroupBansFragment) {
        fragment.viewModel.actionState.collect(GroupBansFlowCollector(fragment, 4))
    }
}
