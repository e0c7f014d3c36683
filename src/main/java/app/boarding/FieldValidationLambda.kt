/*
 * Validates an email (kind 0) or a username (any other kind) entered during boarding and publishes
 * the outcome to the view model's matching state flow. Each branch first skips work if a check is
 * already running, then runs the local validator. Only when that passes does it set the Checking
 * state and ask the repository. The result maps to an Available state, an Invalid state with field
 * errors, or a CheckFailed state.
 */
package app.boarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.flow2.AccountField
import app.flow2.FailedValidation
import app.flow2.Success
import app.flow2.ValidationResult
import vh.EmailCheckCall

class FieldValidationLambda(
    val viewModel: BoardingViewModel,
    val value: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val emailState = viewModel.emailState
                // A check already in flight takes precedence, so a new value passed in meanwhile
                // is dropped, not queued.
                if (emailState.value == EmailChecking) {
                    return
                }
                // The validator yields null when the value passes, so filtering out nulls leaves a
                // map with at most one entry, for example EMAIL mapped to its error message.
                val errors = mapOf(AccountField.EMAIL to viewModel.validator.validateEmail(value))
                        .filterValues { it != null }
                        .mapValues { it.value as String }
                if (errors.isNotEmpty()) {
                    emailState.value = EmailInvalid(errors)
                    return
                }
                emailState.value = EmailChecking
                val repository = viewModel.repository
                val result: ValidationResult = repository.requestRunner.execute(EmailCheckCall(repository, value))
                // Any other ValidationResult becomes EmailCheckFailed.
                emailState.value = when (result) {
                    is Success -> EmailAvailable(value)
                    is FailedValidation -> EmailInvalid(result.errors)
                    else -> EmailCheckFailed
                }
            }
            else -> {
                val repository = viewModel.repository
                val usernameState = viewModel.usernameState
                if (usernameState.value == UsernameChecking) {
                    return
                }
                val errors = mapOf(AccountField.USERNAME to viewModel.validator.validateUsername(value))
                        .filterValues { it != null }
                        .mapValues { it.value as String }
                if (errors.isNotEmpty()) {
                    usernameState.value = UsernameInvalid(errors)
                    return
                }
                usernameState.value = UsernameChecking
                // Only the first value of the online flow is read, so connectivity is sampled once
                // per check.
                if (!repository.onlineFlow().first()) {
                    // Offline: the username is kept locally and accepted as is.
                    repository.localStore.saveUsername(value)
                    usernameState.value = UsernameAvailable
                    return
                }
                val result: ValidationResult = repository.checkUsername(value)
                usernameState.value = when (result) {
                    is Success -> UsernameAvailable
                    is FailedValidation -> UsernameInvalid(result.errors)
                    else -> UsernameCheckFailed
                }
            }
        }
    }
}
