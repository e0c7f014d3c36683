/*
 * Handles button clicks for the group screen's dialogs by switching on [action]. Action 1 launches
 * runGroupLeave and action 2 launches runGroupDeletion, both in viewModelScope. Action 3 sets the
 * default membership role from the clicked index. Action 0, like any other value, navigates to the
 * shop screen.
 */
package app.generated

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.group.GroupFragment
import kotlinx.coroutines.launch

/**
 * Click handler for the group screen's dialogs; [action] selects which dialog button it serves.
 */
class GroupDialogClickListener(
    val fragment: GroupFragment,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        when (action) {
            0 -> {
                var navController: m4.b0_2 = fm.h0_2.v(fragment)
                var to: Int = R.id.action_group_fragment_to_shop_fragment
                var bundle: Bundle = xp.g_2.f()
                // Navigation to the shop happens only when a current node exists and resolves the
                // action id; otherwise the click does nothing.
                var destination: m4.x_2 = navController.b.g() ?: return
                if (destination.j(to) != null) {
                    navController.c(to, bundle, null)
                }
            }
            1 -> {
                var viewModel: GroupViewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.runGroupLeave() }
            }
            2 -> {
                var viewModel: GroupViewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.runGroupDeletion() }
            }
            3 -> {
                var viewModel: GroupViewModel = fragment.viewModel
                // The first choice is the member role, any other the viewer role.
                var role = if (i == 0) MemberRole.MEMBER else MemberRole.VIEWER
                // The role is captured before launch, so the coroutine uses the choice made at
                // click time.
                viewModel.viewModelScope.launch { viewModel.updateDefaultMembershipRole(role) }
                // Only this branch dismisses the dialog explicitly.
                di.dismiss()
            }
            else -> {
                var navController: m4.b0_2 = fm.h0_2.v(fragment)
                var to: Int = R.id.action_group_fragment_to_shop_fragment
                var bundle: Bundle = xp.g_2.f()
                var destination: m4.x_2 = navController.b.g() ?: return
                if (destination.j(to) != null) {
                    navController.c(to, bundle, null)
                }
            }
        }
    }
}
