/*
 * Supplies the three navigation actions that leave the login selection screen, toward the login,
 * registration and username screens. Each wraps only an action resource id, so no argument bundle
 * travels with it.
 */
package com.galvovel.izurvive.ui.login.loginselection

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

public class LoginSelectionFragmentDirections private constructor() {
  public companion object {
    public fun actionToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginSelectionFragment_to_login_fragment)

    public fun actionToRegistrationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginSelectionFragment_to_registrationFragment)

    public fun actionToUsernameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_login_selection_fragment_to_usernameFragment)
  }
}
