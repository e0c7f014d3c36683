package app.generated

import api.ApiSuccess
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Deletes the current group unless a deletion is already running; legacy groups are left untouched.
 */
suspend fun GroupViewModel.runGroupDeletion() {
    // Re-entry guard: a second call while a deletion is in progress returns at once.
    if (dialogState.value == DeletingGroup) return
    dialogState.value = DeletingGroup
    // Suspends until pendingRequest emits a non-null group.
    var group: Group = pendingRequest.filterNotNull().first()
    // For a legacy group no request is made and dialogState is left at DeletingGroup.
    if (!group.isLegacy()) {
        val result = repository.fetchGroupById(group.id)
        val newState = if (result is ApiSuccess) GroupDeleted else GroupDeleteFailed
        dialogState.value = newState
    }
}

/**
 * Leaves the current group unless leaving is already running; legacy groups are only removed locally.
 */
suspend fun GroupViewModel.runGroupLeave() {
    // Re-entry guard: a second call while leaving is in progress returns at once.
    if (uiState.value == LeavingGroup) return
    uiState.value = LeavingGroup
    var group: Group = pendingRequest.filterNotNull().first()
    if (group.isLegacy()) {
        // Legacy groups are removed only from the local source, with no network call.
        repository.localGroupSource.deleteGroup(group.id)
        uiState.value = GroupLeft
    } else {
        val refreshed = repository.refreshGroupById(group.id)
        val result = if (refreshed is ApiSuccess) GroupLeft else GroupLeaveFailed
        uiState.value = result
    }
}
