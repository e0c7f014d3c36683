/*
 * Creates the navigation action from the group screen to its bans screen. The group id is passed
 * under the group_id key, the same key name that GroupFragmentArgs reads.
 */
package com.galvovel.izurvive.ui.group

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class GroupFragmentDirections private constructor() {
  private data class ActionGroupFragmentToGroupBansFragment(
    private val groupId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_group_fragment_to_groupBansFragment

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  companion object {
    fun actionToGroupBans(groupId: Long): NavDirections =
        GroupFragmentDirections.ActionGroupFragmentToGroupBansFragment(groupId)
  }
}
