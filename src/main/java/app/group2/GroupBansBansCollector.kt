/*
 * Collects the view model's group, membership, bans and event flows, handing each value to a
 * GroupBansFlowCollector whose kind number picks the UI update.
 */
package app.group2

import com.galvovel.izurvive.ui.group.bans.GroupBansFragment

internal object GroupBansBansCollector {

    suspend fun collectGroup(fragment: GroupBansFragment) {
        fragment.viewModel.group.collect(GroupBansFlowCollector(fragment, 0))
    }

    suspend fun collectMembership(fragment: GroupBansFragment) {
        fragment.viewModel.membership.collect(GroupBansFlowCollector(fragment, 1))
    }

    suspend fun collectBans(fragment: GroupBansFragment) {
        fragment.viewModel.bans.collect(GroupBansFlowCollector(fragment, 2))
    }

    suspend fun collectEvent(fragment: GroupBansFragment) {
        // Kind 5 has no case of its own, so it lands in the collector's navigate-up branch.
        fragment.viewModel.event.collect(GroupBansFlowCollector(fragment, 5))
    }
}
