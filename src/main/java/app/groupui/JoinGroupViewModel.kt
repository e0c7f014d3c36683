/*
 * Drives the join and create group screen with three outputs: a status flow derived from the
 * session, the saved groups text and the saved colour; a uiState that tracks each submission; and
 * a one-shot event channel for successful results. The init block keeps status current for the
 * view model's lifetime. submitCreate and submitJoin each set Loading, await the repository, map
 * the MarkerResult to a UiState, and on success also send the result value as an event.
 */
package app.groupui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.MarkerResult
import app.group.GroupRepository
import app.session.SessionHolder
import com.galvovel.izurvive.model.GroupColor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class JoinGroupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository,
    sessionHolder: SessionHolder,
) : ViewModel() {

    val savedState = sessionHolder.userFlow
    private val statusState = MutableStateFlow<UiState?>(null)
    val status: StateFlow<UiState?> = statusState

    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val uiStateFlow: StateFlow<UiState> = uiState

    /**
     * CONFLATED keeps only the newest unread event, so send never suspends; receiveAsFlow hands
     * each event to a single collector.
     */
    private val eventChannel = Channel<GroupEvent>(Channel.CONFLATED)
    val events: Flow<GroupEvent> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            val groupsFlow = savedStateHandle.getStateFlow("groups", "")
            val colorFlow = savedStateHandle.getStateFlow("group_color", GroupColor.UNSET)
            // combine waits until all three flows have a value, then re-evaluates on any change;
            // the SavedStateHandle flows start with the stored value or the given default.
            combine(groupsFlow, savedState, colorFlow) { string, hasSession, color ->
                Triple(string, hasSession, color)
            }.collect { (string, hasSession, color) ->
                statusState.value = when {
                    // Checks run in order, so a missing session wins: being logged out with a
                    // colour set and a non-empty groups value still gives NotLoggedIn.
                    !hasSession -> UiState.NotLoggedIn
                    color == GroupColor.UNSET -> UiState.NoColorSelected
                    string.isEmpty() -> UiState.Idle
                    else -> UiState.LoggedIn
                }
            }
        }
    }

    suspend fun submitCreate(groupName: String, colorSelection: GroupColor) {
        // Loading is set before the suspending call, so observers see progress while it runs.
        uiState.value = UiState.Loading
        when (val markerResult = repository.fetchGroup(groupName, colorSelection)) {
            is MarkerResult.NetworkError -> uiState.value = UiState.NetworkError
            is MarkerResult.NotFound -> uiState.value = UiState.NotFound
            is MarkerResult.AlreadyExists -> uiState.value = UiState.AlreadyExists
            is MarkerResult.Success -> {
                // Done is set before the event is sent, so the state is already final when a
                // collector reacts.
                uiState.value = UiState.Done
                eventChannel.send(markerResult.value)
            }

            is MarkerResult.Conflict -> uiState.value = UiState.Conflict
            else -> uiState.value = UiState.UnknownError
        }
    }

    /**
     * The savedState parameter, not the property of the same name, is passed as fetchUsers.
     */
    suspend fun submitJoin(string: String, savedState: String, color: GroupColor) {
        uiState.value = UiState.Loading
        when (val markerResult = repository.joinGroup(
            name = string,
            fetchUsers = savedState,
            color = color
        )) {
            is MarkerResult.NetworkError -> uiState.value = UiState.NetworkError
            is MarkerResult.NotFound -> uiState.value = UiState.NotFound
            is MarkerResult.AlreadyExists -> uiState.value = UiState.AlreadyExists
            is MarkerResult.Success -> {
                uiState.value = UiState.Done
                eventChannel.send(markerResult.value)
            }

            is MarkerResult.Conflict -> uiState.value = UiState.JoinConflict
            else -> uiState.value = UiState.UnknownError
        }
    }
}
