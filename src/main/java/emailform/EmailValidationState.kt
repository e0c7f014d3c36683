package emailform

/**
 * Whether the email typed so far passes local validation.
 */
data class EmailValidationState(val isValid: Boolean)
