/*
 * Turns each value from one of the group view model's flows into a change on the group screen, and
 * the kind fixed at construction decides how that value is read. Failure states and error events
 * show a short snackbar with a generic message. Kind 4 leaves the screen, and kinds 5 to 7 store
 * premium status, the group or the membership on the members adapter and rebuild its list. Every
 * branch reads fragment.binding with !!, so emit must only run while the fragment's view binding
 * exists.
 */
package app.generated

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.group.ChangeInviteLinkAction
import app.group.DeleteGroupAction
import app.group.EditGroupAction
import app.group.LeaveGroupAction
import app.group.ManageBansAction
import app.group.TransferOwnershipAction
import app.members.MembersAdapter
import app.snackbar.ListenerHost
import app.ui.util.DisplayUtils
import app.ui.util.ViewUtils
import app.util.FragmentHiltUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.group.GroupFragment
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class GroupStateCollector2(
    val fragment: GroupFragment,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 ignore the emitted value, because each emission only signals that
                // the message should be shown.
                ListenerHost.make(
                    fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                ).show()
                return
            }
            1 -> {
                ListenerHost.make(
                    fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                ).show()
                return
            }
            2 -> {
                // Only ActionFailed shows the snackbar, and idle, running and done leave the UI as
                // it is. Any other value throws NoWhenBranchMatchedException.
                when (value as ActionState) {
                    ActionIdle, ActionRunning, ActionDone -> Unit
                    ActionFailed -> ListenerHost.make(
                        fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                    ).show()
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            3 -> {
                when (value as ActionState) {
                    ActionIdle, ActionRunning, ActionDone -> Unit
                    ActionFailed -> ListenerHost.make(
                        fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                    ).show()
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            4 -> {
                val destination = FragmentHiltUtils.findNavController(fragment).graph.currentDestination
                // Only leave the screen while the group screen is still the current destination
                if (destination != null && destination.impl.id == R.id.group_fragment) {
                    // Checking the destination first keeps a late emission from popping a screen
                    // that was already left, which would remove some other destination.
                    FragmentHiltUtils.findNavController(fragment).popBackStack()
                }
                return
            }
            5 -> {
                val premium = value as Boolean
                val adapter = fragment.membersAdapter
                // The adapter keeps the latest premium flag, member list and role. Kinds 5, 6 and
                // 7 each replace one of these and rebuild from all three, so the list always
                // reflects the current values whatever order they arrive in.
                adapter.premium = premium
                adapter.update(MembersAdapter.make_member_items(adapter.member, adapter.role as Membership?, premium))
                return
            }
            6 -> {
                val group = value as Group?
                (fragment.binding!!.e as TextView).text = group?.name
                (fragment.binding!!.f as TextView).text = group?.password
                // A null group clears both texts and hides this view; it is shown only for a
                // legacy group.
                ViewUtils.setVisible(fragment.binding!!.f as TextView, group != null && group.isLegacy)
                val adapter = fragment.membersAdapter
                // A null group gives an empty member list, so members of a previous group are not
                // kept.
                val members = group?.members ?: emptyList()
                adapter.member = members
                adapter.update(MembersAdapter.make_member_items(members, adapter.role as Membership?, adapter.premium))
                ViewUtils.setVisible(fragment.binding!!.k as ExtendedFloatingActionButton, group != null)
                ViewUtils.setVisible(fragment.binding!!.i as TextView, group != null && group.isLegacy)
                // First character of the group name, upper-cased, as its avatar letter
                (fragment.binding!!.d as TextView).text = if (group != null) {
                    // Expects a non-empty name, since codePointAt(0) throws on an empty string.
                    // Reading a code point keeps a character outside the Basic Multilingual Plane
                    // whole, because toChars returns both surrogates; for the name "wolves" the
                    // result is "W".
                    val charArray = Character.toChars(group.name.codePointAt(0))
                    String(charArray).uppercase(Locale.getDefault())
                } else {
                    null
                }
                val initialView = fragment.binding!!.d as TextView
                val context = (fragment.binding!!.d as TextView).context
                // The text is white only when the group has a color marked dark. A null group or
                // null color gives black text on the white fallback background.
                val darkColor = group?.color?.isDarkColor == true
                initialView.setTextColor(context.getColor(if (darkColor) R.color.white else R.color.black))
                val background = (fragment.binding!!.d as TextView).background as GradientDrawable
                val color = group?.color
                background.setColor(
                    if (color != null) {
                        DisplayUtils.getColorInt(color)
                    } else {
                        (fragment.binding!!.d as TextView).context.getColor(R.color.white)
                    }
                )
                val target = fragment.binding!!.h as TextView
                // Starts as null so that any missing link (no group, no invites, an empty list, no
                // default role) clears the label instead of leaving stale text. Only the first
                // invite's role is shown.
                var text: String? = null
                if (group != null) {
                    val invites = group.invites
                    if (invites != null) {
                        val invite = invites.firstOrNull()
                        if (invite != null) {
                            val role = invite.defaultMembershipRole
                            if (role != null) {
                                text = DisplayUtils.getRoleName(role, fragment.requireContext())
                            }
                        }
                    }
                }
                target.text = text
                return
            }
            7 -> {
                val membership = value as Membership?
                val adapter = fragment.membersAdapter
                // Stored before the rebuild so that later kind 5 and 6 emissions reuse this
                // membership.
                adapter.role = membership
                adapter.update(MembersAdapter.make_member_items(adapter.member, membership, adapter.premium))
                // Each view or menu item is visible only when d_2.w returns true for this
                // membership paired with the matching action. A null membership is passed through
                // unchanged.
                ViewUtils.setVisible(fragment.binding!!.g as LinearLayout, com.bumptech.glide.d_2.w(membership, ChangeInviteLinkAction))
                (fragment.binding!!.l as MaterialToolbar).menu.findItem(R.id.menu_transfer_group_ownership).setVisible(com.bumptech.glide.d_2.w(membership, TransferOwnershipAction))
                (fragment.binding!!.l as MaterialToolbar).menu.findItem(R.id.menu_leave_group).setVisible(com.bumptech.glide.d_2.w(membership, LeaveGroupAction))
                (fragment.binding!!.l as MaterialToolbar).menu.findItem(R.id.menu_delete_group).setVisible(com.bumptech.glide.d_2.w(membership, DeleteGroupAction))
                (fragment.binding!!.l as MaterialToolbar).menu.findItem(R.id.menu_bans).setVisible(com.bumptech.glide.d_2.w(membership, ManageBansAction))
                (fragment.binding!!.l as MaterialToolbar).menu.findItem(R.id.menu_edit_group).setVisible(com.bumptech.glide.d_2.w(membership, EditGroupAction))
                return
            }
            8 -> {
                // Only ErrorEvent shows the snackbar; idle, refresh and reload events change
                // nothing here.
                when (value as GroupEvent) {
                    IdleEvent, RefreshEvent, ReloadEvent -> Unit
                    ErrorEvent -> ListenerHost.make(
                        fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                    ).show()
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            else -> {
                // Operation states follow the same pattern, and only OperationFailed is reported.
                when (value as OperationState) {
                    OperationIdle, OperationRunning, OperationDone -> Unit
                    OperationFailed -> ListenerHost.make(
                        fragment.binding!!.c as CoordinatorLayout, R.string.something_went_wrong, 0
                    ).show()
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
        }
    }
}
