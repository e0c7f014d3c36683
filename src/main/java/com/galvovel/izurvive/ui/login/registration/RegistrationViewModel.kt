package com.galvovel.izurvive.ui.login.registration

import account.UserRepository
import analytics.Analytics
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.j_2
import registrationstate.RegistrationState
import state.StateSource

class RegistrationViewModel(
	val userRepository: UserRepository,
	val analytics: Analytics
) : ViewModel() {

	val registrationState = StateSource.mutable(RegistrationState.INITIAL)

	val eventChannel = j_2.c(0, null, 7)
	/**
	 * Alias of eventChannel; both names refer to the same channel.
	 */
	val events = eventChannel

	/**
	 * Taken from the repository when the ViewModel is created.
	 */
	val email = userRepository.email()
}
