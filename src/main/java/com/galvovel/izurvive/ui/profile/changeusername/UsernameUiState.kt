/*
 * Progress of one change-username request: idle, loading, done, or failed with one message per
 * rejected validation field.
 */
package com.galvovel.izurvive.ui.profile.changeusername

import com.galvovel.izurvive.data.ValidationParameter

sealed class UsernameUiState {
    object Idle : UsernameUiState()
    object Loading : UsernameUiState()
    object Success : UsernameUiState()
    data class Error(val errors: Map<ValidationParameter, String>) : UsernameUiState()
}
