/*
 * Carries the token from an /invite/<token> link.
 */
package app.deeplink

data class GroupJoinUrlResult(
    val token: String,
) : DeepLinkResult() {

    override fun toString(): String = "GroupJoinUrlResult(token=$token)"
}
