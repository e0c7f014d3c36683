/*
 * Drives group creation. createGroup checks the name locally, asks GroupRepository to create the
 * group, and publishes the outcome as a UiState on uiStateFlow. isLoggedIn follows the user
 * repository's login state. The state moves from Idle to Saving, then to one of Success,
 * LoginRequired, ErrorValidation, ErrorForbidden or ErrorGeneric. A local name error goes straight
 * to ErrorValidation without passing through Saving.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CreateGroupViewModel(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val validator: CredentialsValidator,
) : ViewModel() {
    private val uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiStateFlow = uiState

    /**
     * False sends the screen to the login graph: only an account can own a group.
     */
    val isLoggedIn: Flow<Boolean> = userRepository.observeUserState().map { it is UserState.LoggedIn }

    /**
     * A name that fails local validation gives its field error and sends no request.
     */
    fun createGroup(name: String, color: GroupColor) {
        // While a request is in flight, further calls are dropped, so a quick double tap sends one
        // request. Every other state, errors included, allows a new attempt.
        if (uiState.value == UiState.Saving) return
        val error = validator.validateGroupName(name)
        if (error != null) {
            uiState.value = UiState.ErrorValidation(mapOf(ValidationParameter.NAME to error))
            return
        }
        // Saving is set synchronously, before the coroutine starts, so a second call made at once
        // already meets the guard above.
        uiState.value = UiState.Saving
        viewModelScope.launch {
            // Results not listed, such as NotFound, fall to ErrorGeneric. A server validation
            // failure reuses the same ErrorValidation state as the local check, keyed by
            // ValidationParameter.
            uiState.value = when (val result = groupRepository.createGroup(name, color)) {
                is Result.Success -> UiState.Success(result.data)
                is Result.Error.Unauthorized -> UiState.LoginRequired
                is Result.Error.FailedValidation -> UiState.ErrorValidation(result.issues)
                is Result.Error.Forbidden -> UiState.ErrorForbidden(result.message)
                else -> UiState.ErrorGeneric
            }
        }
    }

    /**
     * Success carries the created Group, and ErrorForbidden's message may be null.
     */
    sealed class UiState {
        object Idle : UiState()
        object Saving : UiState()
        data class Success(val group: Group) : UiState()
        object LoginRequired : UiState()
        data class ErrorValidation(val issues: Map<ValidationParameter, String>) : UiState()
        data class ErrorForbidden(val message: String?) : UiState()
        object ErrorGeneric : UiState()
    }
}
