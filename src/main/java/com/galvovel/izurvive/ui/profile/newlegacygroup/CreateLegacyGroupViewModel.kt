package com.galvovel.izurvive.ui.profile.newlegacygroup

import androidx.lifecycle.ViewModel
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
     * The created group, once, for the screen to open it.
     */
    private val events = Channel<Group>(Channel.CONFLATED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Name and password are checked locally first; a failing one sends no request.
     */
    fun createGroup(groupName: String, groupPassword: String, color: GroupColor) {
        if (uiState.value == LegacyGroupUiState.Loading) return
        val issues = legacyGroupIssues(validator, groupName, groupPassword)
        if (issues.isNotEmpty()) {
            uiState.value = LegacyGroupUiState.ErrorValidation(issues)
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
            if (result is Result.Success) events.send(result.data)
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
