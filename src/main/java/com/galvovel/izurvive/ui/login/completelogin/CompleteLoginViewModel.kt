package com.galvovel.izurvive.ui.login.completelogin

import account.UserRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import completeloginstate.CompleteLoginState
import completeloginstate.CompleteLoginTask
import state.StateSource
import tasks.Launcher

class CompleteLoginViewModel(
	savedStateHandle: SavedStateHandle,
	val userRepository: UserRepository
) : ViewModel() {
	/**
	 * The token is mandatory: absence throws here, and a null value throws below, so token is
	 * always non-null.
	 */
	init {
		if (!savedStateHandle.contains("token")) {
			throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
		}
	}
	val token: String = savedStateHandle.get<String>("token")
		?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
	init {
		// Validated like the other arguments, but the value is not used here
		val accountRequired = if (savedStateHandle.contains("account_required")) {
			savedStateHandle.get<Boolean>("account_required")
				?: throw IllegalArgumentException("Argument \"account_required\" of type boolean does not support null values")
		} else {
			false
		}
	}
	val loginState = StateSource.mutable(CompleteLoginState.Idle)
	/**
	 * Starts on creation, after loginState is set to Idle, because init blocks run in declaration
	 * order.
	 */
	init {
		Launcher.launch(viewModelScope, null, 0, CompleteLoginTask(this, null), 3)
	}
}
