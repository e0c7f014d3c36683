/*
 * Validates a username and stores it through the repository, then sends the accepted name on a
 * rendezvous channel; an invalid name only updates the field-error state.
 */
package com.galvovel.izurvive.ui.login.username

import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import usernamestate.UsernameState
import kotlinx.coroutines.flow.MutableStateFlow

class UsernameViewModel(
	val userRepository: UserRepository,
	val validator: CredentialsValidator
) : ViewModel() {
	val usernameState = MutableStateFlow(UsernameState.INITIAL)

	val eventChannel = Channel<String>()
	val events = eventChannel

	/**
	 * The username is kept locally only (no server call); a valid one is sent on events.
	 */
	fun setUsername(username: String) {
		val error = validator.validateUsername(username)
		if (error != null) {
			usernameState.value = UsernameState(mapOf(ValidationParameter.USERNAME to error))
			return
		}
		// A valid name clears earlier field errors before the save starts.
		usernameState.value = UsernameState.INITIAL
		viewModelScope.launch {
			userRepository.setUsername(username)
			// Sent only after setUsername returns; send suspends until a receiver takes the name.
			eventChannel.send(username)
		}
	}
}
