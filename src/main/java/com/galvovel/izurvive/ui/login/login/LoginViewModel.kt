package com.galvovel.izurvive.ui.login.login

import account.UserRepository
import analytics.Analytics
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.j_2
import loginstate.LoginState
import state.StateSource

class LoginViewModel(
	val userRepository: UserRepository,
	val analytics: Analytics
) : ViewModel() {

	val loginState = StateSource.mutable(LoginState.INITIAL)

	val eventChannel = j_2.c(0, null, 7)
	/**
	 * Alias of eventChannel; both names refer to the same channel object.
	 */
	val events = eventChannel
}
