package com.galvovel.izurvive.ui.profile.newgroup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GroupApi
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import data.GroupRepository
import data.JoinResult
import groups.JoinUiState
import groups.Joined
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import services.ServiceLocator
import validation.FieldValidator

class JoinGroupViewModel(
    savedStateHandle: SavedStateHandle,
    private val groupApi: GroupApi,
    services: ServiceLocator,
) : ViewModel() {
    private val nameValidator = FieldValidator(2)
    private val codeValidator = FieldValidator(3)
    private val groupRepository: GroupRepository = services.groupRepository()
    private val joinState = MutableStateFlow<Group?>(null)
    val joinStateFlow = joinState

    /**
     * Typed Any so it can hold both the JoinUiState values and a Joined carrying the group.
     */
    private val resultState = MutableStateFlow<Any>(JoinUiState.Idle)
    val resultStateFlow = resultState

    /**
     * Conflated, so send never suspends and an unread event is replaced by the newest one;
     * receiveAsFlow hands each event to one collector only.
     */
    private val joinEvents = Channel<Any>(Channel.CONFLATED)
    val joinEventsFlow: Flow<Any> = joinEvents.receiveAsFlow()

    init {
        // Runs in viewModelScope, so the loader's work is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch {
            JoinGroupLoader(savedStateHandle = savedStateHandle, viewModel = this@JoinGroupViewModel)
        }
    }

    /**
     * State goes to Loading before the call, then to the mapped result; any result not listed
     * becomes Error.
     */
    suspend fun joinGroupByName(groupName: String, groupColor: GroupColor) {
        resultState.value = JoinUiState.Loading

        val result = groupApi.joinByName(groupName, groupColor)
        resultState.value = when (result) {
            is JoinResult.Success -> Joined(result.group)
            is JoinResult.AlreadyMember -> JoinUiState.AlreadyMember
            JoinResult.Offline -> JoinUiState.NotFound
            is JoinResult.Full -> JoinUiState.Full
            is JoinResult.Closed -> JoinUiState.NameTaken
            else -> JoinUiState.Error
        }
        // The group is sent as a one-off event only on success, after the state already shows
        // Joined.
        if (result is JoinResult.Success) {
            joinEvents.send(result.group)
        }
    }

    suspend fun joinGroupWithCode(groupName: String, groupPassword: String, groupColor: GroupColor) {
        resultState.value = JoinUiState.Loading

        val result = groupApi.joinWithCode(groupName, groupPassword, groupColor)
        resultState.value = when (result) {
            is JoinResult.Success -> Joined(result.group)
            is JoinResult.AlreadyMember -> JoinUiState.AlreadyMember
            JoinResult.Offline -> JoinUiState.NotFound
            is JoinResult.Full -> JoinUiState.Full
            is JoinResult.Closed -> JoinUiState.Closed
            else -> JoinUiState.Error
        }
        if (result is JoinResult.Success) {
            joinEvents.send(result.group)
        }
    }
}
