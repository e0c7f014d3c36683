/*
 * Builds the navigation action from the complete-login screen to the login graph. It pairs the
 * action id with an arguments Bundle that stores accountRequired under "account_required". The
 * class cannot be instantiated. Callers use the companion factory, which returns the private data
 * class typed only as NavDirections.
 */
package com.galvovel.izurvive.ui.login.completelogin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class CompleteLoginFragmentDirections private constructor() {
    private data class ActionCompleteLoginFragmentToLoginGraph(
        val accountRequired: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_complete_login_fragment_to_login_graph

        /**
         * A fresh Bundle is built on every read of this property.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("account_required", this.accountRequired)
                return result
            }
    }

    companion object {
        fun actionCompleteLoginFragmentToLoginGraph(accountRequired: Boolean): NavDirections =
                ActionCompleteLoginFragmentToLoginGraph(accountRequired)
    }
}
