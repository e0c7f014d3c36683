/*
 * Moves the email address between a navigation Bundle and a typed object. toBundle writes it under
 * the key "email", and fromBundle reads it back. fromBundle throws IllegalArgumentException for a
 * missing key or a null value.
 */
package com.galvovel.izurvive.ui.login.checkloginlink

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the check-email screen: the address the login link was sent to (required).
 */
public data class CheckLoginEmailFragmentArgs(
  public val email: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CheckLoginEmailFragmentArgs {
      // Sets this class's loader on the bundle before any value is read from it.
      bundle.setClassLoader(CheckLoginEmailFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return CheckLoginEmailFragmentArgs(__email)
    }
  }
}
