/*
 * Creates the single navigation action from the change-email screen to the complete-email-change
 * screen. The given token travels as a String argument under "token", in a Bundle that is rebuilt
 * each time arguments is read.
 */
package com.galvovel.izurvive.ui.profile.changeemail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class ChangeEmailFragmentDirections {
    companion object {
        /**
         * The token is passed through unchanged; nothing here checks it.
         */
        fun actionToCompleteEmailChangeFragment(token: String): NavDirections =
                ActionChangeEmailFragmentToCompleteEmailChangeFragment(token)
    }

    private data class ActionChangeEmailFragmentToCompleteEmailChangeFragment(
            val token: String) : NavDirections {

        override val actionId: Int =
                R.id.action_change_email_fragment_to_complete_email_change_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("token", this.token)
            return result
        }
    }
}
