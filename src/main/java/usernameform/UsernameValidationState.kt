package usernameform

/**
 * Whether the username typed so far passes local validation.
 */
data class UsernameValidationState(val isValid: Boolean)
