package com.galvovel.izurvive.ui.group

import account.UserRepository
import account.UserSettings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.c_2
import com.bumptech.glide.d
import groups.GroupRepository
import groupstate.ChainedFlow
import groupstate.GroupBansPager
import groupstate.GroupFilter
import groupstate.GroupLoadTask
import groupstate.GroupSort
import groupstate.GroupTab
import kotlin.jvm.internal.j_2
import pager.Pager
import purchase.Entitlement
import state.StateSource
import status.StatusFlow
import tasks.Launcher

class GroupViewModel(
	savedStateHandle: SavedStateHandle,
	val groupRepository: GroupRepository,
	groupsTracker: UserRepository,
	billingClient: c_2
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

	val premiumState = d.R(billingClient.m(Entitlement.PREMIUM) as StatusFlow, viewModelScope, false)

	val pendingAction = StateSource.mutable(null)
	val tabState = StateSource.mutable(GroupTab.INITIAL)
	val sortState = StateSource.mutable(GroupSort.INITIAL)
	val eventChannel = j_2.c(0, null, 7)
	val refreshChannel = j_2.c(0, null, 7)
	val filterState = StateSource.mutable(GroupFilter.INITIAL)
	val sortOrderState = StateSource.mutable(GroupFilter.INITIAL)
	val messageChannel = j_2.c(0, null, 7)

	/**
	 * The user id is read once, at construction; a settings object that is not UserSettings makes
	 * the cast throw.
	 */
	val bansPager = GroupBansPager(pendingAction, (groupsTracker.settings as UserSettings).userId, 0)

	/**
	 * Placed after every field because init blocks run in declaration order, so the load task sees
	 * all of them initialized.
	 */
	init {
		Launcher.launch(viewModelScope, null, 0, GroupLoadTask(this, ChainedFlow(ChainedFlow(Pager(10), 0), 1), null), 3)
	}
}
