/*
 * Runs one of five jobs as a suspend function object, chosen by type: map cleanup, three API
 * requests that move a state holder through loading and then success or failure, or a ticker that
 * sends into a channel. The owner is cast to the class that the type number expects, so a wrong
 * owner for a number throws ClassCastException. The three request jobs return at once if their
 * state already shows loading, so a second call while one is pending does nothing. What groupId
 * means depends on type: an id passed to the API, an id filtered out of a list, or the tick period
 * in milliseconds.
 */
package app.mapdownload

import app.download.CustomIconStore
import app.download.IconLoadFailed
import app.download.IconLoaded
import app.download.IconLoading
import app.flow2.ErrorWithMessage
import app.flow2.Success
import app.group.ownership.TransferFailed
import app.group.ownership.TransferFailedWithMessage
import app.group.ownership.TransferLoading
import app.group.ownership.TransferOwnershipViewModel
import app.group.ownership.TransferState
import app.group.ownership.TransferSucceeded
import app.group2.GroupViewModel
import app.group2.UnbanFailed
import app.group2.UnbanLoading
import app.group2.UnbanSucceeded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackgroundTaskCoroutine(
    val owner: Any?,
    val groupId: Long,
    val type: Int
) : suspend (CoroutineScope) -> Unit {

    // Ticker variant: the producer scope is passed in when the block runs.
    constructor(groupId: Long) : this(null, groupId, 4)

    /**
     * The scope argument is used only in the else branch, which covers every type other than 0 to
     * 3 and needs the scope to be a ProducerScope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            0 -> invokeMapCleanup(owner as MapRepository)
            1 -> invokeIconLoad(owner as CustomIconStore)
            2 -> invokeGroupBans(owner as GroupViewModel)
            3 -> invokeOwnership(owner as TransferOwnershipViewModel)
            else -> {
                @Suppress("UNCHECKED_CAST")
                invokeProducer(scope as ProducerScope<Unit>)
            }
        }
    }

    private suspend fun invokeMapCleanup(repo: MapRepository) {
        // Each launch is joined before the next one starts, so deleteMap finishes before removeMap
        // begins; join does not rethrow a failure, so removeMap still runs after deleteMap fails.
        repo.scope.launch { repo.deleteMap(groupId) }.join()
        repo.scope.launch { repo.removeMap(groupId) }.join()
    }

    private suspend fun invokeIconLoad(store: CustomIconStore) {
        val state = store.stateFlow
        // Guard against overlapping requests: the check and the set of IconLoading happen before
        // the first suspension.
        if (state.value is IconLoading) return

        state.value = IconLoading
        val repository = store.config
        val result = repository.requestExecutor.executeAndMap(
            { repository.api.removeMember(store.groupId, groupId) },
            { Unit }
        )
        // Every result other than Success, whatever its kind, ends in IconLoadFailed.
        if (result is Success) {
            state.value = IconLoaded
        } else {
            state.value = IconLoadFailed
        }
    }

    private suspend fun invokeGroupBans(vm: GroupViewModel) {
        val state = vm.uiState
        if (state.value is UnbanLoading) return

        state.value = UnbanLoading
        val repository = vm.repository
        val result = repository.requestExecutor.executeAndMap(
            { repository.api.unbanUser(vm.groupId, groupId) },
            { Unit }
        )
        if (result is Success) {
            state.value = UnbanSucceeded
            // Drop the ban of the user that was just unbanned from the shown list.
            val filtered = vm.errorEvents.value?.filter { it.user.id != groupId }
            vm.errorEvents.value = filtered
        } else {
            state.value = UnbanFailed
        }
    }

    private suspend fun invokeOwnership(vm: TransferOwnershipViewModel) {
        val state = vm.ownershipState
        if (state.value is TransferLoading) return

        state.value = TransferLoading
        val repository = vm.repository
        val result = repository.requestExecutor.execute {
            repository.api.transferOwnership(vm.groupId, groupId)
        }
        val newState: TransferState = if (result is Success) {
            TransferSucceeded
        } else {
            // Only an ErrorWithMessage with a non-null message gives TransferFailedWithMessage;
            // every other failure gives the plain TransferFailed.
            val message = (result as? ErrorWithMessage)?.message
            if (message != null) TransferFailedWithMessage(message) else TransferFailed
        }
        state.value = newState
    }

    // Sends Unit into the channel every groupId milliseconds, starting after the first delay.
    private suspend fun invokeProducer(scope: ProducerScope<Unit>): Nothing {
        // The first send waits one full period, so groupId 1000 sends at about 1s, 2s, 3s; send
        // suspends while the channel is full, and the loop ends only when the coroutine is
        // cancelled.
        delay(groupId)
        while (true) {
            scope.send(Unit)
            delay(groupId)
        }
    }
}
