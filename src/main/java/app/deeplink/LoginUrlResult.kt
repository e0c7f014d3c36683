/*
 * Carries the token from a /users/log_in/<token> link.
 */
package app.deeplink

data class LoginUrlResult(
    val token: String,
) : DeepLinkResult() {

    override fun toString(): String = "LoginUrlResult(token=$token)"
}
