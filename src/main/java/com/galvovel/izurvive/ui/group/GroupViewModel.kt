package com.galvovel.izurvive.ui.group

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GroupViewModel(
	savedStateHandle: SavedStateHandle,
	val groupRepository: GroupRepository,
	val userRepository: UserRepository
) : ViewModel() {

	/**
	 * Fails fast when group_id is absent, so the read below only has to reject an explicit null.
	 */
	init {
		if (!savedStateHandle.contains("group_id")) {
			throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
		}
	}

	val groupId: Long = savedStateHandle.get<Long>("group_id")
		?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")

	/**
	 * The group as the database holds it; null once it is left, deleted or kicked from.
	 */
	val groupState: StateFlow<Group?> = groupRepository.getGroup(groupId)
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	/**
	 * The user's own membership of the group, which decides what the screen offers.
	 */
	val membershipState: StateFlow<Membership?> = groupState
		.map { group -> group?.members?.firstOrNull { it.user.id == userRepository.getUserId() } }
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	val pendingRequest = MutableStateFlow(false)

	/**
	 * A failed request, once each (the screen shows something_went_wrong).
	 */
	private val errorChannel = Channel<Result.Error>(Channel.BUFFERED)
	val errorEvents = errorChannel.receiveAsFlow()

	/**
	 * Sent when the group was left or deleted, for the screen to close.
	 */
	private val finishChannel = Channel<Unit>(Channel.CONFLATED)
	val finishEvents = finishChannel.receiveAsFlow()

	/**
	 * A group that was shown and is gone from the database (kicked, or removed by the sync) also
	 * closes the screen.
	 */
	init {
		viewModelScope.launch {
			var shown = false
			groupState.collect { group ->
				if (group != null) shown = true
				else if (shown) finishChannel.send(Unit)
			}
		}
	}

	/**
	 * Legacy groups live only on the device; the others are reloaded from the server.
	 */
	fun refresh() {
		if (groupState.value?.isLegacy == true) return
		launchRequest { groupRepository.refreshGroups() }
	}

	suspend fun runGroupLeave() {
		val group = groupState.value ?: return
		if (group.isLegacy) {
			groupRepository.removeGroup(group)
			finishChannel.send(Unit)
			return
		}
		if (request { groupRepository.leaveGroup(groupId) }) finishChannel.send(Unit)
	}

	suspend fun runGroupDeletion() {
		if (request { groupRepository.deleteGroup(groupId) }) finishChannel.send(Unit)
	}

	fun kickUser(membership: Membership) {
		launchRequest {
			val result = groupRepository.kickUser(groupId, membership.user.id)
			if (result is Result.Success) groupRepository.refreshGroups()
			result
		}
	}

	fun banUser(membership: Membership, reason: String?) {
		launchRequest {
			val result = groupRepository.banUser(groupId, membership.user.id, reason)
			if (result is Result.Success) groupRepository.refreshGroups()
			result
		}
	}

	private fun launchRequest(block: suspend () -> Result<*>) {
		viewModelScope.launch { request(block) }
	}

	private suspend fun request(block: suspend () -> Result<*>): Boolean {
		pendingRequest.value = true
		val result = block()
		pendingRequest.value = false
		if (result is Result.Error) errorChannel.send(result)
		return result is Result.Success
	}
}
