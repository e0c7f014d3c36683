/*
 * Validates the typed email on each edit and, on request, asks the repository to start an email
 * change. changeEmail reads the email stored by updateEmail, so edits must pass through it first.
 * uiState goes Idle or Success while typing, Loading during the request, then Idle or Error;
 * one-off outcomes go out through a Channel, each delivered to one collector.
 */
package com.galvovel.izurvive.ui.profile.changeemail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.ui.profile.BaseState
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import emailform.EmailValidationState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ChangeEmailViewModel(
  private val userRepository: UserRepository,
  private val validator: CredentialsValidator,
) : ViewModel() {

  val emailPreference = userRepository.observeEmail()
  val validationState = MutableStateFlow(EmailValidationState(false))

  /**
   * Success means the typed email is valid and may be sent; Idle that it is not (yet).
   */
  val uiState = MutableStateFlow<ChangeEmailUiState>(ChangeEmailUiState.Idle)
  private val events = Channel<BaseState>()
  val state = events.receiveAsFlow()

  private var email = ""

  fun updateEmail(email: String) {
    this.email = email
    val valid = validator.validateEmail(email) == null
    validationState.value = EmailValidationState(valid)
    // Typing keeps Loading in place, so a running request still blocks a second send.
    if (uiState.value != ChangeEmailUiState.Loading) {
      uiState.value = if (valid) ChangeEmailUiState.Success else ChangeEmailUiState.Idle
    }
  }

  /**
   * Requests the confirmation mail for the typed email. The activity is the caller's host; the
   * request does not need it.
   */
  fun changeEmail(activity: ComponentActivity) {
    // Repeat taps while a request runs are ignored.
    if (uiState.value == ChangeEmailUiState.Loading) return
    val error = validator.validateEmail(email)
    if (error != null) {
      uiState.value = ChangeEmailUiState.Error(mapOf(ValidationParameter.EMAIL to error))
      return
    }
    uiState.value = ChangeEmailUiState.Loading
    viewModelScope.launch {
      val result = userRepository.requestChangeEmail(email)
      // Success returns to Idle even though the email is still valid, until the next updateEmail.
      uiState.value = when (result) {
        is Result.Success -> ChangeEmailUiState.Idle
        is Result.Error.FailedValidation -> ChangeEmailUiState.Error(result.issues)
        else -> ChangeEmailUiState.Error(emptyMap())
      }
      // Unauthorized sends REQUIRE_LOGIN besides the empty-map Error set above; other failures
      // send no event.
      when (result) {
        is Result.Success -> events.send(BaseState.DEFAULT_STATE)
        Result.Error.Unauthorized -> events.send(BaseState.REQUIRE_LOGIN)
        else -> {}
      }
    }
  }
}
