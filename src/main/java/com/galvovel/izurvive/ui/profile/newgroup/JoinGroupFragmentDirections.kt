/*
 * Builds navigation requests from the join-group screen to the login graph or to a group screen.
 * Each companion factory returns a private NavDirections that holds a fixed action id and a
 * Bundle. The Bundle is made anew on every read of arguments.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Bundle

import androidx.navigation.NavDirections

import com.galvovel.izurvive.R

class JoinGroupFragmentDirections private constructor() {
  private data class ActionJoinGroupFragmentToLoginGraph(
    public val accountRequired: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_join_group_fragment_to_login_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored as a Boolean under account_required; the class default false is never used
        // through actionToLoginGraph.
        result.putBoolean("account_required", this.accountRequired)
        return result
      }
  }

  private data class ActionJoinGroupFragmentToGroupFragment(
    public val groupId: Long
  ) : NavDirections {
    public override val actionId: Int = R.id.action_join_group_fragment_to_group_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The id is stored as a Long, so a reader must use getLong with the same group_id key.
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  public companion object {
    public fun actionToLoginGraph(accountRequired: Boolean): NavDirections =
        ActionJoinGroupFragmentToLoginGraph(accountRequired)

    public fun actionToGroupFragment(groupId: Long): NavDirections =
        ActionJoinGroupFragmentToGroupFragment(groupId)
  }
}
