/*
 * Runs a login attempt for CompleteLoginViewModel and reports each stage by setting its
 * navigationEvents.
 */
package login.complete

import login.complete.Success
import app.flow2.MarkerResult
import app.flow2.Rejected
import app.flow2.FailedValidation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

suspend fun runLoginCompletion(viewModel: CompleteLoginViewModel, condition: Int) {
    val logoutOrCaller = viewModel.loginRepository

    val navEvents = viewModel.navigationEvents
    // Condition 0 reads the first value of userFlow. If the user is already logged in, it reports
    // AlreadyLoggedIn. Otherwise it reports LoggingIn, calls loginWithToken and maps the outcome:
    // app.flow2.Success carries the user, Rejected and FailedValidation become Failed, and
    // MarkerResult becomes Unknown.
    if (condition == 0) {
        val userFlow = logoutOrCaller.userFlow
        val isLoggedIn = userFlow.first()
        if (isLoggedIn) {
            navEvents.value = AlreadyLoggedIn
        } else {
            navEvents.value = LoggingIn
            val loginResult = logoutOrCaller.loginWithToken(viewModel.token)
            navEvents.value =
                when (loginResult) {
                    is app.flow2.Success -> login.complete.Success(loginResult.user)
                    is Rejected, is FailedValidation -> Failed
                    is MarkerResult -> Unknown
                }
        }
    } else {
        // Any other condition logs out, resets to Idle and launches a new condition-0 run.
        logoutOrCaller.logout()
        navEvents.value = Idle
        viewModel.viewModelScope.launch {
            runLoginCompletion(viewModel, 0)
        }
    }
}
