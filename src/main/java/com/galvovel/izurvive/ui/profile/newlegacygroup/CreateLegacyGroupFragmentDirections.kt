/*
 * Builds the navigation action from the legacy-group creation screen to the group screen, carrying
 * the group id as a Long under "group_id". The private constructor leaves the companion factory as
 * the only entry point.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class CreateLegacyGroupFragmentDirections private constructor() {
  private data class ActionCreateLegacyGroupFragmentToGroupFragment(
    private val groupId: Long
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_create_legacy_group_fragment_to_group_fragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so callers never share one argument set.
        val result = Bundle()
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  public companion object {
    public fun actionToGroupFragment(groupId: Long): NavDirections =
        ActionCreateLegacyGroupFragmentToGroupFragment(groupId)
  }
}
