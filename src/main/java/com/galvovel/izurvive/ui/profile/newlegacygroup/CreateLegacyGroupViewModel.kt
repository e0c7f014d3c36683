package com.galvovel.izurvive.ui.profile.newlegacygroup

import androidx.lifecycle.ViewModel
import api.GroupApi
import kotlinx.coroutines.flow.MutableStateFlow
import legacygroups.LegacyGroupUiState
import tracking.Tracker

class CreateLegacyGroupViewModel(
    private val groupApi: GroupApi,
    private val tracker: Tracker,
) : ViewModel() {
    /**
     * Starts as Idle; uiStateFlow is this same mutable flow, not a read-only view.
     */
    private val uiState = MutableStateFlow<LegacyGroupUiState>(LegacyGroupUiState.Idle)
    val uiStateFlow = uiState
}
