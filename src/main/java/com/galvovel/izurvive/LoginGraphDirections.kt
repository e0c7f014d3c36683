/*
 * Builds the navigation action from the login graph to the complete-login screen. It packs the
 * token and the account_required flag into a Bundle under the keys that LoginGraphArgs reads back.
 */
package com.galvovel.izurvive

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The constructor is private, so the companion factory is the only way to get an action.
 */
class LoginGraphDirections private constructor() {
    private data class ActionLoginGraphToCompleteLoginFragment(
            val token: String,
            val accountRequired: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_login_graph_to_complete_login_fragment

        /**
         * This is a getter, so each read builds and returns a fresh Bundle from the current
         * fields.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("token", this.token)
            result.putBoolean("account_required", this.accountRequired)
            return result
        }
    }

    companion object {
        fun actionLoginGraphToCompleteLoginFragment(token: String,
                accountRequired: Boolean): NavDirections =
                ActionLoginGraphToCompleteLoginFragment(token, accountRequired)
    }
}
