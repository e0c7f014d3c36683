/*
 * Holds the registration screen's state as StateFlows. It refreshes the session holder on creation
 * and wraps the validation result flow in a FlowAdapter.
 */
package app.boarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map2.RegistrationRepository
import app.session.SessionHolder
import app.binding.ViewBindingHolder
import app.download.FlowAdapter
import app.map.DeferredFlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RegistrationViewModel(
    val repository: RegistrationRepository,
    val authManager: SessionHolder,
    val preferences: ViewBindingHolder,
): ViewModel() {

    val status = MutableStateFlow(AuthAction.NONE)
    val usernameError = MutableStateFlow(InitialUsernameError)
    val emailError = MutableStateFlow(InitialEmailError)
    val validationResult = MutableStateFlow(InitialValidationResult)
    val mappedValidationResult: FlowAdapter

    init {
        authManager.refresh()
        mappedValidationResult = FlowAdapter(11, DeferredFlowCollector(validationResult, 2))
    }

    /**
     * The write runs on viewModelScope's main dispatcher. Because status is a StateFlow, setting
     * the value it already holds does not notify collectors again.
     */
    fun updateStatus(currentStatus: AuthAction) {
        viewModelScope.launch {
            status.value = currentStatus
        }
    }
}
