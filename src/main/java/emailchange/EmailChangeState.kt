package emailchange

/**
 * Progress of confirming an email change from the mailed link.
 */
sealed interface EmailChangeState {
    data object Idle : EmailChangeState
    data object Loading : EmailChangeState
    data object Success : EmailChangeState
    data object LoginRequired : EmailChangeState
    data object Failure : EmailChangeState
}
