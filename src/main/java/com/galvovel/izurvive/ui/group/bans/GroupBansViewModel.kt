package com.galvovel.izurvive.ui.group.bans

import account.UserRepository
import account.UserSettings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bansstate.BansState
import bansstate.LoadBansTask
import bansstate.ObserveBansTask
import bansstate.UnbanState
import groups.GroupRepository
import groupstate.GroupBansPager
import kotlin.jvm.internal.j_2
import state.StateSource
import tasks.Launcher

class GroupBansViewModel(
	savedStateHandle: SavedStateHandle,
	val groupRepository: GroupRepository,
	tracker: UserRepository
) : ViewModel() {

	/**
	 * A missing group_id throws before any state is created, so groupId is always set once
	 * construction finishes.
	 */
	init {
		if (!savedStateHandle.contains("group_id")) {
			throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
		}
	}

    val groupId: Long = savedStateHandle.get<Long>("group_id")
		?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")

	val banState = StateSource.mutable(null)
	val pendingAction = StateSource.mutable(null)
	val bansState = StateSource.mutable(BansState.INITIAL)
	val unbanState = StateSource.mutable(UnbanState.INITIAL)
	val eventChannel = j_2.c(0, null, 7)

	val bansPager = GroupBansPager(banState, (tracker.settings as UserSettings).userId, 1)

	/**
	 * Both tasks start only after every field above is initialized; loading and observing run as
	 * separate coroutines on viewModelScope.
	 */
	init {
		Launcher.launch(viewModelScope, null, 0, LoadBansTask(this, null), 3)
		Launcher.launch(viewModelScope, null, 0, ObserveBansTask(this, null), 3)
	}
}
