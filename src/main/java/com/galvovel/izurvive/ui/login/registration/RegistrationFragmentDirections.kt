/*
 * Builds the navigation action from registration to the email check screen, which carries the
 * email string under the "email" key. This is the same key the login screen's action writes.
 */
package com.galvovel.izurvive.ui.login.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class RegistrationFragmentDirections private constructor() {
  private data class ActionRegistrationFragmentToCheckLoginEmailFragment(
    public val email: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_registrationFragment_to_check_login_email_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  public companion object {
    /**
     * The data class is private, so callers see only NavDirections and cannot depend on the
     * concrete type.
     */
    public fun actionToCheckLoginEmailFragment(email: String): NavDirections =
        ActionRegistrationFragmentToCheckLoginEmailFragment(email)
  }
}
