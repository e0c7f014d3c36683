/*
 * Holds the login screen's UI state and its one-shot navigation events as flows that the lifecycle
 * collectors observe. The state starts at Idle.
 */
package ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.session.SessionHolder
import app.binding.ViewBindingHolder

/**
 * ViewModel for login.
 */
internal class LoginViewModel(
    private val repository: SessionHolder,
    private val service: ViewBindingHolder,
) : ViewModel() {

    private val uiStateFlow: MutableStateFlow<LoginState> =
        MutableStateFlow(LoginState.Idle)
    val uiState = uiStateFlow

    /**
     * Each emission carries an email address and reaches only the collectors active at that
     * moment.
     */
    private val eventsFlow: MutableSharedFlow<String> = MutableSharedFlow()
    val events = eventsFlow
}
