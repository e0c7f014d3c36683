/*
 * Rebuilds the login selection screen's single typed argument from a navigation bundle.
 */
package com.galvovel.izurvive.ui.login.loginselection

import android.os.Bundle
import androidx.navigation.NavArgs

public data class LoginSelectionFragmentArgs(
  public val accountRequired: Boolean = false
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoginSelectionFragmentArgs {
      bundle.classLoader = LoginSelectionFragmentArgs::class.java.classLoader
      val __accountRequired : Boolean
      // A missing "account_required" key gives false, the same as the constructor default, so
      // callers may leave the flag out.
      if (bundle.containsKey("account_required")) {
        __accountRequired = bundle.getBoolean("account_required")
      } else {
        __accountRequired = false
      }
      return LoginSelectionFragmentArgs(__accountRequired)
    }
  }
}
