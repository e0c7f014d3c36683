/*
 * Validates the typed username and sends it to the repository on request. updateUsername stores
 * the text and updates validationState only; uiState changes only in changeUsername, going to
 * Loading, then Success or Error. Outcome events go through a Channel: DEFAULT_STATE on success,
 * REQUIRE_LOGIN on Unauthorized.
 */
package com.galvovel.izurvive.ui.profile.changeusername

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.ui.profile.BaseState
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usernameform.UsernameValidationState

class ChangeUsernameViewModel(
  private val userRepository: UserRepository,
  private val validator: CredentialsValidator,
) : ViewModel() {

  val usernamePreference = userRepository.observeUsername()
  val validationState = MutableStateFlow(UsernameValidationState(false))

  val uiState = MutableStateFlow<UsernameUiState>(UsernameUiState.Idle)
  private val events = Channel<BaseState>()
  val state = events.receiveAsFlow()

  private var username = ""

  fun updateUsername(username: String) {
    this.username = username
    // Unlike the email screen, typing leaves uiState alone, so a shown Error or Success stays
    // until the next send.
    validationState.value = UsernameValidationState(validator.validateUsername(username) == null)
  }

  /**
   * Sends the typed username to the server, which stores the returned profile. The activity is the
   * caller's host; the request does not need it.
   */
  fun changeUsername(activity: ComponentActivity) {
    // Repeat taps are dropped while a request is pending.
    if (uiState.value == UsernameUiState.Loading) return
    val error = validator.validateUsername(username)
    if (error != null) {
      uiState.value = UsernameUiState.Error(mapOf(ValidationParameter.USERNAME to error))
      return
    }
    uiState.value = UsernameUiState.Loading
    viewModelScope.launch {
      val result = userRepository.changeUsername(username)
      // FailedValidation carries the server's field issues; other failures give an empty map, e.g.
      // Unauthorized shows Error with no issues and also sends REQUIRE_LOGIN below.
      uiState.value = when (result) {
        is Result.Success -> UsernameUiState.Success
        is Result.Error.FailedValidation -> UsernameUiState.Error(result.issues)
        else -> UsernameUiState.Error(emptyMap())
      }
      when (result) {
        is Result.Success -> events.send(BaseState.DEFAULT_STATE)
        Result.Error.Unauthorized -> events.send(BaseState.REQUIRE_LOGIN)
        else -> {}
      }
    }
  }
}
