/*
 * Builds the navigation action from the group management discovery dialog to the login graph. The
 * account_required flag is packed into the argument Bundle, and it defaults to false when the data
 * class is built without it.
 */
package com.galvovel.izurvive.ui.featurediscovery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class GroupManagementDiscoveryDialogFragmentDirections private constructor() {
  private data class ActionGroupManagementDiscoveryDialogFragmentToLoginGraph(
    private val accountRequired: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupManagementDiscoveryDialogFragment_to_login_graph

    /**
     * A new Bundle is created on every read. The destination only sees the flag if it declares an
     * argument under the same account_required key.
     */
    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("account_required", this.accountRequired)
        return result
      }
  }

  companion object {
    fun actionToLoginGraph(accountRequired: Boolean): NavDirections =
        GroupManagementDiscoveryDialogFragmentDirections.ActionGroupManagementDiscoveryDialogFragmentToLoginGraph(accountRequired)
  }
}
