/*
 * Joins an existing legacy group by name and password. createGroup runs the same local checks as
 * creation through legacyGroupIssues, then calls joinLegacyGroup. It records the outcome twice: as
 * a LegacyGroupUiState on uiStateFlow and as a one-off UiEvent. Success events go to groupsFlow
 * and every refusal or local error to eventFlow, so a screen must collect both. usernamePreference
 * exposes the stored username.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup

import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.R
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class JoinLegacyGroupViewModel(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val validator: CredentialsValidator,
) : ViewModel() {
    private val uiState = MutableStateFlow<LegacyGroupUiState>(LegacyGroupUiState.Idle)
    val uiStateFlow = uiState

    /**
     * The stored username (preference_username); orEmpty turns a stored null into an empty string.
     */
    val usernamePreference = userRepository.observeUsername().map { it.orEmpty() }

    /**
     * Refusals go to eventFlow, the joined group to groupsFlow; once each.
     */
    private val events = Channel<UiEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()
    /**
     * CONFLATED means only the newest joined group waits for a collector, while the buffered
     * events channel keeps each failure.
     */
    private val groups = Channel<UiEvent>(Channel.CONFLATED)
    val groupsFlow = groups.receiveAsFlow()

    fun createGroup(groupName: String, groupPassword: String, color: GroupColor) {
        // Ignores new attempts while a join is in flight.
        if (uiState.value == LegacyGroupUiState.Loading) return
        val issues = legacyGroupIssues(validator, groupName, groupPassword)
        if (issues.isNotEmpty()) {
            uiState.value = LegacyGroupUiState.ErrorValidation(issues)
            // Only the first issue's text becomes the message. When both fields fail, that is the
            // name error, because legacyGroupIssues inserts the name first into a LinkedHashMap.
            // trySend is used because this runs outside a coroutine.
            events.trySend(UiEvent.Failure(issues.values.first()))
            return
        }
        uiState.value = LegacyGroupUiState.Loading
        viewModelScope.launch {
            val result = groupRepository.joinLegacyGroup(groupName, groupPassword, color)
            uiState.value = when (result) {
                is Result.Success -> LegacyGroupUiState.Success
                // The Forbidden state carries no server message here; the event below uses a fixed
                // string resource instead.
                Result.Error.NotFound -> LegacyGroupUiState.NotFound
                is Result.Error.Forbidden -> LegacyGroupUiState.Forbidden
                else -> LegacyGroupUiState.Error
            }
            when (result) {
                is Result.Success -> groups.send(UiEvent.Success(result.data))
                Result.Error.NotFound -> events.send(UiEvent.Failure(null, R.string.legacy_group_not_found_message))
                is Result.Error.Forbidden -> events.send(UiEvent.Failure(null, R.string.legacy_group_forbidden_message))
                else -> events.send(UiEvent.Failure(null))
            }
        }
    }
}
