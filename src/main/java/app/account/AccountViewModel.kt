/*
 * Holds the account screen's pending-action and user state flows. It hands the saved-user flow to
 * a ScreenCollector bound to this view model. Logout runs in viewModelScope.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.ScreenCollector
import app.session.SessionHolder
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccountViewModel(
    private val repository: SessionHolder
) : ViewModel() {

    val pendingState: MutableStateFlow<AccountDefaults> = MutableStateFlow(AccountDefaults)

    val userState: MutableStateFlow<UserState?> = MutableStateFlow(null)

    init {
        viewModelScope.launch {
            // Collection starts once per view model instance, with collector code 2.
            repository.loadSavedUser().collect(ScreenCollector(2, this@AccountViewModel))
        }
    }

    fun logoutSession() {
        viewModelScope.launch {
            repository.logout()
        }
    }

}
