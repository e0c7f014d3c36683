/*
 * Progress of one change-email request: idle, loading, done, or failed with one message per
 * rejected validation field.
 */
package com.galvovel.izurvive.ui.profile.changeemail

import com.galvovel.izurvive.data.ValidationParameter

sealed class ChangeEmailUiState {
    object Idle : ChangeEmailUiState()
    object Loading : ChangeEmailUiState()
    object Success : ChangeEmailUiState()
    data class Error(val errors: Map<ValidationParameter, String>) : ChangeEmailUiState()
}
