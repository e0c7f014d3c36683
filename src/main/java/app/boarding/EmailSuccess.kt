/*
 * Login state carrying the validated email, printed as Success(email=...).
 */
package app.boarding

data class EmailSuccess(val email: String): LoginState() {
    override fun toString(): String = "Success(email=$email)"
}
