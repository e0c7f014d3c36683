/*
 * Carries the token from a /users/settings/confirm_email/<token> link.
 */
package app.deeplink

data class ConfirmEmailUrlResult(
    val token: String,
) : DeepLinkResult() {

    override fun toString(): String = "ConfirmEmailUrlResult(token=$token)"
}
