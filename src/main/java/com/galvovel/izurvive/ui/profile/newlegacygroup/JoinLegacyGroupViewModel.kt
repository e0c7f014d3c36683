package com.galvovel.izurvive.ui.profile.newlegacygroup

import androidx.lifecycle.ViewModel
import api.GroupApi
import com.bumptech.glide.g_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import legacygroups.LegacyJoinUiState
import services.AppPreferences
import services.ServiceLocator
import tracking.Tracker

class JoinLegacyGroupViewModel(
    services: ServiceLocator,
    private val groupApi: GroupApi,
    private val tracker: Tracker
) : ViewModel() {
    private val uiState = MutableStateFlow<LegacyJoinUiState>(LegacyJoinUiState.Idle)
    val uiStateFlow = uiState

    /**
     * services.preferences must be an AppPreferences or this throws ClassCastException; orEmpty
     * turns a stored null into an empty string.
     */
    val usernamePreference = g_2.s(
        (services.preferences as AppPreferences).prefs,
        "preference_username",
        null,
        true
    ).map { it.orEmpty() }
}
