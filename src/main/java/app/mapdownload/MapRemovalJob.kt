/*
 * Runs one of three suspend tasks as a coroutine body. One removes a stored map variation and
 * republishes its status, and the other two send a group request and react to its result. The
 * first public constructor fixes mode 0 with a MapRepository owner. The second takes the mode from
 * its caller. invoke casts owner by mode, so the mode must match the owner's type or the cast
 * throws ClassCastException.
 */
package app.mapdownload

import app.flow2.ApiError
import app.group.GroupMembershipCoroutine
import app.group.ResultMapper
import app.generated.GroupViewModel
import app.groupview.UpdateFailed
import app.groupview.UpdateInProgress
import app.groupview.UpdateSucceeded
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.MemberRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import wo.a0_2
import wo.f1

/**
 * Coroutine body; mode 0 removes a downloaded map variation and then publishes its
 * state, modes 1 and 2 send a group update through the view model's repository.
 */
class MapRemovalJob private constructor(
    private val mode: Int,
    private val owner: Any,
    private val targetId: Long,
    private val argument: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(repository: MapRepository, variationId: Long) : this(0, repository, variationId, null)

    constructor(viewModel: GroupViewModel, targetId: Long, argument: Any?, mode: Int) :
        this(mode, viewModel, targetId, argument)

    /**
     * Any mode other than 0 or 1 runs changeMemberRole.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> removeMap(owner as MapRepository)
            1 -> submitText(owner as GroupViewModel)
            else -> changeMemberRole(owner as GroupViewModel)
        }
    }

    private suspend fun removeMap(repository: MapRepository) {
        val customIconStore = repository.customIconStore
        val downloadRepository = repository.downloadRepository

        // Read current map states
        val mapStates = repository.mapStateSource.states().firstOrNull() ?: return
        // Only the first list that the state flow emits is used, and within it only the first
        // state whose variationId equals targetId, so later duplicates are ignored.
        val matchingState = mapStates.firstOrNull { mapState ->
            mapState.map.variationId == targetId
        }
        // A map that is still downloading is left alone
        if (matchingState == null || matchingState.status is MapStatus.InProgress) return

        val map = matchingState.map

        // Delete downloaded files and their stored preferences
        repository.mapFiles.fileFor(map).delete()
        downloadRepository.remove(map.downloadPreferenceId)
        customIconStore.remove(map.downloadPreferenceId)

        // After the files are deleted, a status flow is built from the download and icon
        // preference flows and chained through a0_2 stages.
        val downloadPreference = MapRepository.preferenceFlow(repository, downloadRepository, map)
        val iconPreference = MapRepository.preferenceFlow(repository, customIconStore, map)
        val initialStatus = f1(InitialStatusBlock(repository, map, downloadPreference, null, 0))
        val withPreference = a0_2(initialStatus, PreferenceStatusAction(repository, map, targetId, iconPreference, null))
        val withRepository = a0_2(withPreference, RepositoryStatusAction(repository, map, null, 0))
        val statusFlow = a0_2(withRepository, MapStatusAction(map, null))
        val sink = MapStateSink(repository, 0)
        // MapStateCollector2 in mode 0 wraps each status in a MapState for the sink. collect
        // suspends until statusFlow completes, so removeMap does not return while the flow keeps
        // emitting.
        statusFlow.collect(MapStateCollector2(sink, map, 0))
    }

    private suspend fun submitText(viewModel: GroupViewModel) {
        val updateState = viewModel.updateState
        // Ignore repeated requests while one is running
        if (updateState.value is UpdateInProgress) return
        // Setting InProgress before the request makes overlapping calls return at the check above
        // until the result sets UpdateFailed or UpdateSucceeded.
        updateState.value = UpdateInProgress
        val groupRepository = viewModel.groupRepository
        val groupId = viewModel.groupId
        // The cast requires mode 1 to be built with a non-null String argument.
        val text = argument as String
        val result = groupRepository.requestRunner.execute(
            GroupMembershipCoroutine(groupRepository, groupId, targetId, text, null, 0),
            ResultMapper(2)
        )
        // Every result that is not an ApiError counts as success.
        if (result is ApiError) {
            updateState.value = UpdateFailed
        } else {
            updateState.value = UpdateSucceeded
        }
    }

    private suspend fun changeMemberRole(viewModel: GroupViewModel) {
        val groupRepository = viewModel.groupRepository
        val groupId = viewModel.groupId
        // The cast requires mode 2 to be built with a MemberRole argument.
        val role = argument as MemberRole
        val result = groupRepository.requestRunner.execute(
            GroupMembershipCoroutine(groupRepository, groupId, targetId, role, null, 1),
            ResultMapper(8)
        )
        // On an ApiError nothing is emitted and no state changes, unlike submitText, which never
        // touches refreshEvents.
        if (result !is ApiError) {
            viewModel.refreshEvents.emit(Unit)
        }
    }
}
