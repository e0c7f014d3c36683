/*
 * Builds the NavDirections for the three navigation actions that leave the account screen. Only
 * the login-graph action carries an argument: the accountRequired flag, stored as a Boolean under
 * "account_required". The change-email and change-username actions use ActionOnlyNavDirections and
 * pass no arguments.
 */
package com.galvovel.izurvive.ui.profile.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class AccountFragmentDirections {
    companion object {
        fun actionToLoginGraph(accountRequired: Boolean): NavDirections =
                ActionAccountFragmentToLoginGraph(accountRequired)

        fun actionToChangeEmailFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_account_fragment_to_changeEmailFragment)

        fun actionToChangeUsernameFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_account_fragment_to_changeUsernameFragment)
    }

    private data class ActionAccountFragmentToLoginGraph(
            val accountRequired: Boolean = false) : NavDirections {

        override val actionId: Int = R.id.action_account_fragment_to_login_graph

        /**
         * A new Bundle is built on every read, so callers never share or change one instance.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("account_required", this.accountRequired)
            return result
        }
    }
}
