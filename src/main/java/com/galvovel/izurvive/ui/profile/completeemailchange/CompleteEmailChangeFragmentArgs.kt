/*
 * Moves the confirmation token into and out of a Bundle under the key "token". toBundle writes it,
 * and fromBundle reads it back. fromBundle throws IllegalArgumentException when the key is absent
 * or its value is null, so a built instance always holds a non-null token.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the complete-email-change screen: the token of the mailed confirmation link (required).
 */
public data class CompleteEmailChangeFragmentArgs(
  public val token: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("token", this.token)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CompleteEmailChangeFragmentArgs {
      bundle.setClassLoader(CompleteEmailChangeFragmentArgs::class.java.classLoader)
      val __token : String?
      if (bundle.containsKey("token")) {
        __token = bundle.getString("token")
        // A present key is not enough: a stored null is refused too.
        if (__token == null) {
          throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
      }
      return CompleteEmailChangeFragmentArgs(__token)
    }
  }
}
