package com.galvovel.izurvive.ui.profile.newlegacygroup

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.R
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CreateLegacyGroupViewModel(
    private val groupRepository: GroupRepository,
    private val validator: CredentialsValidator,
) : ViewModel() {
    /**
     * Starts as Idle; uiStateFlow is this same mutable flow, not a read-only view.
     */
    private val uiState = MutableStateFlow<LegacyGroupUiState>(LegacyGroupUiState.Idle)
    val uiStateFlow = uiState

    /**
     * The created group, or why it was refused, once each, for the screen to open or show it.
     */
    private val events = Channel<UiEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Name and password are checked locally first; a failing one sends no request.
     */
    fun createGroup(groupName: String, groupPassword: String, color: GroupColor) {
        if (uiState.value == LegacyGroupUiState.Loading) return
        val issues = legacyGroupIssues(validator, groupName, groupPassword)
        if (issues.isNotEmpty()) {
            uiState.value = LegacyGroupUiState.ErrorValidation(issues)
            events.trySend(UiEvent.Failure(issues.values.first()))
            return
        }
        uiState.value = LegacyGroupUiState.Loading
        viewModelScope.launch {
            val result = groupRepository.createLegacyGroup(groupName, groupPassword, color)
            uiState.value = when (result) {
                is Result.Success -> LegacyGroupUiState.Success
                Result.Error.AlreadyExists -> LegacyGroupUiState.AlreadyExists
                else -> LegacyGroupUiState.Error
            }
            events.send(
                when (result) {
                    is Result.Success -> UiEvent.Success(result.data)
                    Result.Error.AlreadyExists -> UiEvent.Failure(null, R.string.group_create_already_exists_message)
                    else -> UiEvent.Failure(null)
                }
            )
        }
    }
}

/**
 * The field errors of a legacy group's name and password; empty when both pass.
 */
fun legacyGroupIssues(validator: CredentialsValidator, groupName: String, groupPassword: String): Map<ValidationParameter, String> {
    val issues = LinkedHashMap<ValidationParameter, String>()
    validator.validateLegacyGroupName(groupName)?.let { issues[ValidationParameter.LEGACY_GROUP_NAME] = it }
    validator.validateLegacyGroupPassword(groupPassword)?.let { issues[ValidationParameter.LEGACY_GROUP_PASSWORD] = it }
    return issues
}

/**
 * A legacy group screen's one-off outcome: the group to open, or the message to show (a field
 * error's text, else messageRes formatted with the group name).
 */
sealed class UiEvent {
    data class Success(val group: Group) : UiEvent()
    data class Failure(val message: String?, @StringRes val messageRes: Int = R.string.something_went_wrong) : UiEvent()
}

sealed class LegacyGroupUiState {
    object Idle : LegacyGroupUiState()
    object Loading : LegacyGroupUiState()
    object Success : LegacyGroupUiState()
    object AlreadyExists : LegacyGroupUiState()
    object NotFound : LegacyGroupUiState()
    object Forbidden : LegacyGroupUiState()
    object Error : LegacyGroupUiState()
    data class ErrorValidation(val issues: Map<ValidationParameter, String>) : LegacyGroupUiState()
}
