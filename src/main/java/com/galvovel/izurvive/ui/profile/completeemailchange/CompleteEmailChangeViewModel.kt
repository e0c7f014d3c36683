/*
 * Reads a required token from the saved state and, as soon as it is created, asks the repository
 * to confirm the email change with it. state goes Idle, Loading, then Success, LoginRequired for
 * Unauthorized, or Failure for any other result.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.user.UserRepository
import emailchange.EmailChangeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CompleteEmailChangeViewModel(
  savedStateHandle: SavedStateHandle,
  private val userRepository: UserRepository,
) : ViewModel() {

  val token: String

  init {
    // A missing key and a null value each throw IllegalArgumentException, so construction fails
    // before any confirmation starts.
    if (!savedStateHandle.contains("token")) {
      throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
    }
    token = savedStateHandle.get<String>("token")
      ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
  }

  val state = MutableStateFlow<EmailChangeState>(EmailChangeState.Idle)

  /**
   * This block comes after token and state, because Kotlin runs initializers in order and the job
   * reads both.
   */
  init {
    viewModelScope.launch {
      state.value = EmailChangeState.Loading
      state.value = when (userRepository.confirmEmail(token)) {
        is Result.Success -> EmailChangeState.Success
        Result.Error.Unauthorized -> EmailChangeState.LoginRequired
        else -> EmailChangeState.Failure
      }
    }
  }
}
