/*
 * Validates a registration form locally, then asks the repository to register. The outcome is
 * reported twice: as state, holding the loading flag and field errors, and as a one-shot result
 * carrying the email on success. Server validation issues go into the state, so they show on the
 * same fields as local errors.
 */
package com.galvovel.izurvive.ui.login.registration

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
import registrationstate.RegistrationState

class RegistrationViewModel(
	val userRepository: UserRepository,
	val validator: CredentialsValidator
) : ViewModel() {

	val registrationState = MutableStateFlow(RegistrationState.INITIAL)

	/**
	 * A rendezvous channel: send in the launched coroutine suspends until the fragment receives,
	 * so a result waits for a collector instead of being dropped.
	 */
	val eventChannel = Channel<Result<String>>()
	val events = eventChannel

	val email = userRepository.email()

	/**
	 * The names the fragment collects: the state, and each request's result (the email on success).
	 */
	val stateFlow = registrationState
	val resultFlow = eventChannel.receiveAsFlow()

	/**
	 * Both fields are validated locally first; any error is shown and no request is sent.
	 */
	fun register(email: String, username: String) {
		// A submit made while a request is loading is ignored.
		if (registrationState.value.isLoading) return
		val errors = mapOf(
			ValidationParameter.EMAIL to validator.validateEmail(email),
			ValidationParameter.USERNAME to validator.validateUsername(username),
		).filterValues { it != null }.mapValues { it.value!! }
		if (errors.isNotEmpty()) {
			registrationState.value = RegistrationState(false, errors)
			return
		}
		registrationState.value = RegistrationState(true)
		viewModelScope.launch {
			val result = userRepository.requestRegistration(email, username)
			// Loading ends before the result event is sent; errors other than FailedValidation
			// clear the field errors.
			registrationState.value = RegistrationState(false, (result as? Result.Error.FailedValidation)?.issues ?: emptyMap())
			eventChannel.send(result.map { email })
		}
	}
}
