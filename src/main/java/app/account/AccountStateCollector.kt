package app.account

import app.util.formatUserState
import app.util.getThemeColor
import app.util.setVisible
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * A null state counts as logged out. The login row shows, and the email, logout and delete rows
 * are hidden.
 */
class AccountStateCollector(private val fragment: AccountFragment) : FlowCollector<UserState?> {

    override suspend fun emit(value: UserState?) {
        fragment.binding.editEmailContainer.setVisible(value?.isLoggedIn ?: false)
        fragment.binding.loginContainer.setVisible(!(value?.isLoggedIn ?: false))
        fragment.binding.logoutContainer.setVisible(value?.isLoggedIn ?: false)
        fragment.binding.deleteAccountContainer.setVisible(value?.isLoggedIn ?: false)

        // A null state clears the status text instead of keeping the previous value.
        fragment.binding.userStatusText.text = if (value == null) {
            null
        } else {
            value.formatUserState(
                fragment.binding.userStatusText.context.getThemeColor(
                    android.R.attr.textColorSecondary
                )
            )
        }

        // Only a LoggedIn state supplies an email. Any other state clears the field.
        fragment.binding.emailText.text = (value as? UserState.LoggedIn)?.email
    }
}
