/*
 * Mirrors the repository's user state into userState and runs account deletion through
 * pendingState, which goes from Idle to Deleting and then to Deleted, DeleteForbidden or
 * DeleteFailed. Logout is launched in viewModelScope with no state change here.
 */
package com.galvovel.izurvive.ui.profile.account

import account.AccountUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccountViewModel(private val userRepository: UserRepository) : ViewModel() {

  /**
   * userState starts null and pendingState starts Idle.
   */
  val userState = MutableStateFlow<UserState?>(null)
  val pendingState = MutableStateFlow<AccountUiState>(AccountUiState.Idle)

  init {
    viewModelScope.launch { userRepository.observeUserState().collect { userState.value = it } }
  }

  fun logout() {
    viewModelScope.launch { userRepository.logout() }
  }

  fun deleteAccount() {
    pendingState.value = AccountUiState.Deleting
    viewModelScope.launch {
      // Forbidden gets its own state; Unauthorized and every other error end in DeleteFailed.
      pendingState.value = when (userRepository.deleteAccount()) {
        is Result.Success -> AccountUiState.Deleted
        is Result.Error.Forbidden -> AccountUiState.DeleteForbidden
        else -> AccountUiState.DeleteFailed
      }
    }
  }
}
