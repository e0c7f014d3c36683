/*
 * Loads and shows the ban list of the group named by the group_id argument, and lets the owner
 * lift bans. The group is observed into a state flow, from which ownership is derived. The bans
 * are fetched separately into bansState; loadingState is set around each fetch, and each error is
 * sent once on errorEvents. A successful unban triggers a new load, so the list follows the server
 * after each change.
 */
package com.galvovel.izurvive.ui.group.bans

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.MemberRole
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GroupBansViewModel(
	savedStateHandle: SavedStateHandle,
	val groupRepository: GroupRepository,
	val userRepository: UserRepository
) : ViewModel() {

	/**
	 * Kotlin runs init blocks and property initializers in declaration order, so this check runs
	 * before groupId is read. A missing key fails here, and a stored null fails on the next line.
	 */
	init {
		if (!savedStateHandle.contains("group_id")) {
			throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
		}
	}

    val groupId: Long = savedStateHandle.get<Long>("group_id")
		?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")

	val groupState: StateFlow<Group?> = groupRepository.getGroup(groupId)
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	/**
	 * Only the owner may lift a ban.
	 */
	val isOwner: StateFlow<Boolean> = groupState
		.map { group -> group?.members?.any { it.user.id == userRepository.getUserId() && it.role == MemberRole.OWNER } == true }
		.stateIn(viewModelScope, SharingStarted.Eagerly, false)

	/**
	 * Starts empty, so no bans show until the first load succeeds; a failed load keeps the
	 * previous list.
	 */
	val bansState = MutableStateFlow<List<GroupBan>>(emptyList())
	val loadingState = MutableStateFlow(false)

	/**
	 * Buffered, so errors wait for a collector rather than being lost while the screen is not
	 * collecting.
	 */
	private val errorChannel = Channel<Result.Error>(Channel.BUFFERED)
	val errorEvents = errorChannel.receiveAsFlow()

	/**
	 * The bans load when the view model is created and after each unban.
	 */
	init {
		viewModelScope.launch { loadBans() }
	}

	suspend fun loadBans() {
		loadingState.value = true
		val result = groupRepository.getBans(groupId)
		// Loading is cleared before the result is handled, on success and failure alike.
		loadingState.value = false
		when (result) {
			is Result.Success -> bansState.value = result.data
			is Result.Error -> errorChannel.send(result)
		}
	}

	fun unbanUser(ban: GroupBan) {
		viewModelScope.launch {
			// A failed unban only sends the error; the list is not reloaded.
			when (val result = groupRepository.unbanUser(groupId, ban.user.id)) {
				is Result.Success -> loadBans()
				is Result.Error -> errorChannel.send(result)
			}
		}
	}
}
