/*
 * Applies view-model emissions to the bans screen: one collector class serves every stream, and
 * its kind chooses the branch that casts the value and updates the toolbar, refresh layout, hint
 * views, adapter or navigation. The membership and bans branches share state through the adapter,
 * each reusing what the other last stored, so whichever arrives first, the list is re-mapped when
 * the other comes.
 */
package app.group2

import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bans.GroupBansAdapter
import app.messages.MessageBar
import app.navigation.navController
import app.views.visibleIf
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment
import kotlinx.coroutines.flow.FlowCollector

// `kind` selects which view-model stream this collector handles.
internal class GroupBansFlowCollector(
    private val fragment: GroupBansFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Each value is cast unchecked to its stream's type, so a collector built with the wrong kind
     * fails with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A group named Alpha gives the title "Alpha " followed by the bans title, and a
                // null group gives the bans title alone; pull-to-refresh is off for null and
                // legacy groups.
                val group = value as Group?
                (fragment.binding!!.h_3 as MaterialToolbar).title =
                    (if (group != null) group.name + " " else "") + fragment.getString(R.string.title_bans)
                (fragment.binding!!.d as SwipeRefreshLayout).isEnabled = group != null && !group.isLegacy
                val legacyGroupHintTv = fragment.binding!!.e as TextView
                legacyGroupHintTv.visibleIf(group != null && group.isLegacy)
            }
            1 -> {
                val membership = value as Membership?
                val adapter = fragment.bansAdapter
                adapter.selectedMembership = membership
                // Re-maps the cached bans against the new membership, so the list refreshes
                // without a new bans emission.
                adapter.submitList(GroupBansAdapter.mapBans(adapter.allBans, membership))
            }
            2 -> {
                val list = value as List<GroupBan>?
                val adapter = fragment.bansAdapter
                // A null list reaches the adapter as empty, but the empty-state view shows only
                // for a non-null empty list.
                val bans = list ?: emptyList()
                // Cached before submitting so later membership emissions can re-map it.
                adapter.allBans = bans
                adapter.submitList(GroupBansAdapter.mapBans(bans, adapter.selectedMembership as Membership?))
                (fragment.binding!!.g as TextView).visibleIf(list?.isEmpty() ?: false)
            }
            3 -> {
                // The spinner runs only in Refreshing, and only Failed also shows an error bar.
                val state = value as RefreshState
                (fragment.binding!!.d as SwipeRefreshLayout).isRefreshing = state is RefreshState.Refreshing
                when (state) {
                    RefreshState.Idle, RefreshState.Refreshing, RefreshState.Done -> Unit
                    RefreshState.Failed ->
                        MessageBar.make(fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0).show()
                }
            }
            4 -> {
                when (value as ActionState) {
                    ActionState.Idle, ActionState.InProgress, ActionState.Done -> Unit
                    ActionState.Failed ->
                        MessageBar.make(fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0).show()
                }
            }
            else -> {
                // The app navigates up only when the last back-stack entry is not group_fragment.
                // Otherwise the event is dropped.
                val current = fragment.navController().backStack.lastEntry()
                // The emitted value is never read here; only the back stack decides.
                if (current != null && current.destination.id != R.id.group_fragment) {
                    fragment.navController().navigateUp()
                }
            }
        }
    }
}
