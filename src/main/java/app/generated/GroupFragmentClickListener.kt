/*
 * Runs one of three click actions chosen at construction by mode: mode 0 picks the default role
 * for new group invites, or prompts for premium when uiState is false; mode 1 shares the group's
 * join link; other modes show a dialog from another helper. State is read from the view model at
 * click time, and dialog choices go to GroupDialogClickListener instances built with various mode
 * numbers.
 */
package app.generated

import android.content.Intent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.group.GroupFragment

class GroupFragmentClickListener(val fragment: GroupFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Choosing the default role for new invites needs premium
                val isPremium = fragment.viewModel.uiState.value as Boolean
                if (isPremium) {
                    val roles = arrayOf(fragment.getString(R.string.group_role_member), fragment.getString(R.string.group_role_viewer))
                    val current = (fragment.viewModel.groupState.value as Group?)?.invites?.let { ml.o_2.F0(it) as GroupInvite? }?.defaultMembershipRole
                    // Any role other than MEMBER preselects index 1, the viewer entry, including
                    // null when the group, its invites or the picked invite is missing; the order
                    // of the roles array must match this mapping.
                    val checkedItem = if (current == MemberRole.MEMBER) 0 else 1
                    MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                        .setTitle(R.string.change_invite_default_role_title)
                        .setSingleChoiceItems(roles, checkedItem, GroupDialogClickListener(fragment, 3))
                        .show()
                } else {
                    MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                        .setTitle(R.string.get_premium)
                        .setMessage(R.string.premium_required_for_group_invite_role_message)
                        .setPositiveButton(R.string.get_premium, GroupDialogClickListener(fragment, 4))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
            1 -> {
                // Shares the group's join link
                val group = fragment.viewModel.groupState.value as Group? ?: return
                // Without a group or a composed URI the click does nothing.
                val url = fragment.groupJoinUrlComposer.buildInviteUri(group) ?: return
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, url)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            else -> o6.a_2.n(fragment.requireContext(), false, null, null).show()
        }
    }
}
