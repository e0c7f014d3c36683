/*
 * Builds the two navigation actions that leave the legacy-group join screen. One goes to the group
 * screen with a Long "group_id", and the other goes to the login graph with a Boolean
 * "account_required". Each action is a private data class reached only through a companion
 * factory, and its arguments getter writes the stored value into a new Bundle on every read.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class JoinLegacyGroupFragmentDirections private constructor() {
  private data class ActionJoinLegacyGroupFragmentToGroupFragment(
    private val groupId: Long
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_join_legacy_group_fragment_to_group_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  private data class ActionJoinLegacyGroupFragmentToLoginGraph(
    private val accountRequired: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_join_legacy_group_fragment_to_login_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("account_required", this.accountRequired)
        return result
      }
  }

  public companion object {
    public fun actionToGroupFragment(groupId: Long): NavDirections =
        ActionJoinLegacyGroupFragmentToGroupFragment(groupId)

    /**
     * @param accountRequired Default value: false
     */
    @JvmOverloads
    public fun actionToLoginGraph(accountRequired: Boolean = false): NavDirections =
        ActionJoinLegacyGroupFragmentToLoginGraph(accountRequired)
  }
}
