package com.galvovel.izurvive.ui.login.username

import account.UserRepository
import analytics.Analytics
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.j_2
import state.StateSource
import usernamestate.UsernameState

class UsernameViewModel(
	val userRepository: UserRepository,
	val analytics: Analytics
) : ViewModel() {
	val usernameState = StateSource.mutable(UsernameState.INITIAL)

	val eventChannel = j_2.c(0, null, 7)
	/**
	 * Alias of eventChannel; both names refer to the same channel object.
	 */
	val events = eventChannel
}
