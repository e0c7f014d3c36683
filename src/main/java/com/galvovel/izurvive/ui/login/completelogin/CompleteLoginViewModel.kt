package com.galvovel.izurvive.ui.login.completelogin

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.UserState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import completeloginstate.CompleteLoginState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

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
	val loginState = MutableStateFlow(CompleteLoginState.Idle)
	/**
	 * The name the fragment collects.
	 */
	val infoFlow = loginState
	/**
	 * Starts on creation, after loginState is set to Idle, because init blocks run in declaration
	 * order.
	 */
	init {
		viewModelScope.launch { completeLogin() }
	}

	fun retryLogin() {
		viewModelScope.launch { completeLogin() }
	}

	/**
	 * Logs the other account out, then completes the login with this token.
	 */
	fun logout() {
		viewModelScope.launch {
			userRepository.logout()
			completeLogin()
		}
	}

	/**
	 * An account already logged in is not replaced: the screen offers logout first.
	 */
	private suspend fun completeLogin() {
		if (userRepository.observeUserState().first() is UserState.LoggedIn) {
			loginState.value = CompleteLoginState(4)
			return
		}
		loginState.value = CompleteLoginState(0)
		loginState.value = when (val result = userRepository.login(token)) {
			is Result.Success -> CompleteLoginState(2, user = result.data)
			is Result.Error -> CompleteLoginState(3, error = (result as? Result.Error.Unknown)?.exception)
		}
	}
}
