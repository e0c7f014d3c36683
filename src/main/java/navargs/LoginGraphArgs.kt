/*
 * Builds the login graph arguments from a bundle; account_required becomes false when the key is
 * missing, the same result a stored false gives.
 */
package navargs

import android.os.Bundle

import androidx.navigation.NavArgs

data class LoginGraphArgs(
	val accountRequired: Boolean,
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): LoginGraphArgs {
			bundle.classLoader = LoginGraphArgs::class.java.classLoader
			val __account_required : Boolean
			if (bundle.containsKey("account_required")) {
				__account_required = bundle.getBoolean("account_required")
			} else {
				__account_required = false
			}
			return LoginGraphArgs(__account_required)
		}
	}
}
