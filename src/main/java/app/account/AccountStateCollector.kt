/*
 * Mirrors each emitted user state onto the account fragment's views. A logged-in state shows the
 * email, logout and delete rows and hides login. A null or logged-out state shows only the login
 * row. The username uses buildUserStateText tinted with the theme's secondary text colour.
 */
package app.account

import androidx.core.view.isVisible
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.util.buildUserStateText
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import kotlinx.coroutines.flow.FlowCollector

class AccountStateCollector(private val fragment: AccountFragment) : FlowCollector<UserState?> {

    override suspend fun emit(value: UserState?) {
        fragment.binding.editEmailContainer.isVisible = (value?.isLoggedIn() ?: false)
        fragment.binding.loginContainer.isVisible = (!(value?.isLoggedIn() ?: false))
        fragment.binding.logoutContainer.isVisible = (value?.isLoggedIn() ?: false)
        fragment.binding.deleteAccountContainer.isVisible = (value?.isLoggedIn() ?: false)

        fragment.binding.usernameText.text = if (value == null) {
            null
        } else {
            value.buildUserStateText(
                fragment.binding.usernameText.context.resolveColorAttribute(
                    android.R.attr.textColorSecondary
                )
            )
        }

        // Any state other than UserState.LoggedIn, null included, clears the email text.
        fragment.binding.emailText.text = (value as? UserState.LoggedIn)?.email
    }
}
