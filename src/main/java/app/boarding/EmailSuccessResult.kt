/*
 * Validation result for an accepted email, printed as Success(email=...).
 */
package app.boarding

data class EmailSuccessResult(val email: String): ValidationResult() {
    override fun toString(): String = "Success(email=$email)"
}
