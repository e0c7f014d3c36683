package account

/**
 * Progress of deleting the account, as the account screen shows it.
 */
sealed interface AccountUiState {
    data object Idle : AccountUiState
    data object Deleting : AccountUiState
    data object Deleted : AccountUiState
    data object DeleteForbidden : AccountUiState
    data object DeleteFailed : AccountUiState
}
