/*
 * Builds navigation requests from the create-group screen. Each companion factory wraps its
 * argument in a private NavDirections class that pairs a fixed action id with a Bundle. The Bundle
 * is rebuilt on every read of arguments, so each caller gets a fresh copy.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Bundle

import androidx.navigation.NavDirections

import com.galvovel.izurvive.R

class CreateGroupFragmentDirections private constructor() {
  private data class ActionCreateGroupFragmentToGroupFragment(
    public val groupId: Long
  ) : NavDirections {
    public override val actionId: Int = R.id.action_create_group_fragment_to_group_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The id is stored as a Long, so a reader must use getLong with the same group_id key.
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  private data class ActionCreateGroupFragmentToLoginGraph(
    public val accountRequired: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_create_group_fragment_to_login_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("account_required", this.accountRequired)
        return result
      }
  }

  public companion object {
    public fun actionToGroupFragment(groupId: Long): NavDirections =
        ActionCreateGroupFragmentToGroupFragment(groupId)

    public fun actionToLoginGraph(accountRequired: Boolean): NavDirections =
        ActionCreateGroupFragmentToLoginGraph(accountRequired)
  }
}
