/*
 * Reads the login graph's one optional argument, account_required, from a navigation Bundle, and
 * falls back to false when the key is absent.
 */
package com.galvovel.izurvive

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginGraphArgs(
        val accountRequired: Boolean=false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginGraphArgs {
            bundle.classLoader = LoginGraphArgs::class.java.classLoader
            val __accountRequired : Boolean
            // containsKey is checked first because getBoolean alone cannot tell a stored false
            // from a missing key.
            if (bundle.containsKey("account_required")) {
                __accountRequired = bundle.getBoolean("account_required")
            } else {
                __accountRequired = false
            }
            return LoginGraphArgs(__accountRequired)
        }
    }
}
