package com.galvovel.izurvive.ui.profile.newgroup

import androidx.lifecycle.ViewModel
import api.GroupApi
import data.GroupRepository
import groups.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import services.ServiceLocator
import tracking.Tracker

class CreateGroupViewModel(
    services: ServiceLocator,
    private val groupApi: GroupApi,
    private val tracker: Tracker,
) : ViewModel() {
    private val groupRepository: GroupRepository = services.groupRepository()
    /**
     * Starts as Idle; the group repository is taken once from the service locator when this is
     * built.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiStateFlow = uiState
}
