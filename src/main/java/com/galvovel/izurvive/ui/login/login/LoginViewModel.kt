package com.galvovel.izurvive.ui.login.login

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import loginstate.LoginState

class LoginViewModel(
	val userRepository: UserRepository,
	val validator: CredentialsValidator
) : ViewModel() {

	val loginState = MutableStateFlow(LoginState.INITIAL)

	val eventChannel = Channel<Result<String>>()
	/**
	 * Alias of eventChannel; both names refer to the same channel object.
	 */
	val events = eventChannel

	/**
	 * The names the fragment collects: the state, and each request's result (the email on success).
	 */
	val stateFlow = loginState
	val resultFlow = eventChannel.receiveAsFlow()

	/**
	 * An email that fails local validation gives its field error and sends no request.
	 */
	fun login(email: String) {
		if (loginState.value.isLoading) return
		val error = validator.validateEmail(email)
		if (error != null) {
			loginState.value = LoginState(false, mapOf(ValidationParameter.EMAIL to error))
			return
		}
		loginState.value = LoginState(true)
		viewModelScope.launch {
			val result = userRepository.requestLogin(email)
			loginState.value = LoginState(false, (result as? Result.Error.FailedValidation)?.issues ?: emptyMap())
			eventChannel.send(result.map { email })
		}
	}
}
