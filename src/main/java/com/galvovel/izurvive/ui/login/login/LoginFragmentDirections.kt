/*
 * Builds the navigation action from the login screen to the email check screen, which puts the
 * given email in the argument bundle under the "email" key. Callers get it only through the
 * companion factory.
 */
package com.galvovel.izurvive.ui.login.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToCheckLoginEmailFragment(
    public val email: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_login_fragment_to_check_login_email_fragment

    /**
     * A new Bundle is built on each read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  public companion object {
    public fun actionToCheckLoginEmailFragment(email: String): NavDirections =
        ActionLoginFragmentToCheckLoginEmailFragment(email)
  }
}
