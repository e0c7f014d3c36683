/*
 * Loads one group by the id from saved navigation arguments, mirrors its stored row into
 * groupState, and refreshes it from the repository once at start-up. Two coroutines run in
 * viewModelScope: one keeps collecting the DAO flow, and the other reads its first emission, then
 * runs a refresh call and records the outcome in loadState and errorEvents. groupWithUser combines
 * groupState with the session user id.
 */
package app.group2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.Failure
import app.group.GroupRefreshCall
import app.group.GroupRefreshHandler
import app.group.GroupRepository
import app.prefs.AppScopeHolder
import app.session.SessionHolder
import app.state.GroupUserFlow
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GroupViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: GroupRepository,
    sessionHolder: SessionHolder
) : ViewModel() {

    val groupId: Long = run {
        // Fails fast with IllegalArgumentException if the key is absent or holds null.
        require(savedStateHandle.contains("group_id")) {
            "Required argument \"group_id\" is missing and does not have an android:defaultValue"
        }
        savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
    }

    val groupState =
        MutableStateFlow<Group?>(null)

    val errorEvents =
        MutableStateFlow<Throwable?>(null)

    val events =
        MutableSharedFlow<Event>()



    /* ---------- Load State ---------- */

    val loadState =
        MutableStateFlow<LoadState>(LoadState.Idle)

    /* ---------- UI State ---------- */

    val uiState =
        MutableStateFlow<UiState>(UiState.Idle)

    val groupWithUser =
        GroupUserFlow(groupState, (sessionHolder.store as AppScopeHolder).userId, 1)

    init {

        /* ---------- Observe Group ---------- */

        viewModelScope.launch {

            repository.groupDao.observeGroup(groupId)
                .collect { group ->

                    groupState.value = group
                }
        }

        /* ---------- Initial Load ---------- */

        viewModelScope.launch {

            val group =
                repository.groupDao.observeGroup(groupId)
                    .first()

            // Missing and legacy groups are not refreshed, and loadState then stays Idle.
            if (group == null) return@launch
            if (group.isLegacy) return@launch
            if (loadState.value == LoadState.Loading) return@launch

            loadState.value = LoadState.Loading

            when (
                val result = repository.requestExecutor.execute(
                    GroupRefreshCall(repository, groupId, null, 1),
                    GroupRefreshHandler(1)
                )
            ) {

                is Failure -> {

                    // The throwable stays in the StateFlow until something replaces it.
                    errorEvents.value = result.throwable

                    loadState.value = LoadState.Failure
                }

                else -> {

                    loadState.value = LoadState.Success
                }
            }
        }
    }
}
