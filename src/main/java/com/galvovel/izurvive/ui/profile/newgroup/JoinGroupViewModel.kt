/*
 * Loads a group invite from its token and joins that group. At creation, a non-blank nav argument
 * "token" starts loadInvite, which puts the invite or null into joinStateFlow. joinGroup then
 * sends the token with the chosen colour. Both methods publish progress on resultStateFlow, which
 * holds either a JoinUiState or a Joined wrapper, so collectors must check both types. A
 * successful join is also delivered once on joinEventsFlow.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.Invite
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class JoinGroupViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) : ViewModel() {
    /**
     * The invite of the token the screen was opened with (nav arg "token"), or of the typed one.
     */
    private val joinState = MutableStateFlow<Invite?>(null)
    val joinStateFlow = joinState

    /**
     * Typed Any so it can hold both the JoinUiState values and Joined, which is not a JoinUiState.
     */
    private val resultState = MutableStateFlow<Any>(JoinUiState.Idle)
    val resultStateFlow = resultState

    /**
     * CONFLATED keeps only the newest unreceived group, so a join finished before the screen
     * collects is still delivered once.
     */
    private val joinEvents = Channel<Group>(Channel.CONFLATED)
    val joinEventsFlow: Flow<Group> = joinEvents.receiveAsFlow()

    val isLoggedIn: Flow<Boolean> = userRepository.observeUserState().map { it is UserState.LoggedIn }

    init {
        val token = savedStateHandle.get<String>("token")
        if (!token.isNullOrBlank()) {
            viewModelScope.launch { loadInvite(token) }
        }
    }

    /**
     * Fetches the invite's group preview; a refused token leaves the state at its error.
     */
    suspend fun loadInvite(token: String) {
        resultState.value = JoinUiState.Loading
        val result = groupRepository.getInvite(token)
        // A failed fetch also clears any invite loaded before to null.
        joinState.value = (result as? Result.Success)?.data
        // errorState gives null only for Success, so success returns the state to Idle. For
        // example, a NotFound result leaves JoinUiState.NotFound.
        resultState.value = errorState(result) ?: JoinUiState.Idle
    }

    /**
     * State goes to Loading before the call, then to the mapped result.
     */
    suspend fun joinGroup(token: String, groupColor: GroupColor) {
        resultState.value = JoinUiState.Loading
        val result = groupRepository.joinGroup(token, groupColor)
        // The first branch takes Success, the one case where errorState returns null, so the !!
        // always has a value for failures.
        resultState.value = if (result is Result.Success) Joined(result.data) else errorState(result)!!
        if (result is Result.Success) {
            joinEvents.send(result.data)
        }
    }

    /**
     * NotFound and Unauthorized are matched by equality as singleton objects. Forbidden is matched
     * by type to read its message, and anything else becomes Error.
     */
    private fun errorState(result: Result<*>): Any? = when (result) {
        is Result.Success -> null
        Result.Error.NotFound -> JoinUiState.NotFound
        is Result.Error.Forbidden -> JoinUiState.Forbidden(result.message)
        Result.Error.Unauthorized -> JoinUiState.LoginRequired
        else -> JoinUiState.Error
    }

    data class Joined(val group: Group)

    sealed class JoinUiState {
        object Idle : JoinUiState()
        object Loading : JoinUiState()
        object NotFound : JoinUiState()
        object LoginRequired : JoinUiState()
        data class Forbidden(val message: String?) : JoinUiState()
        object Error : JoinUiState()
    }
}
