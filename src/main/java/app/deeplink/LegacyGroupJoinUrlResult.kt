/*
 * Carries the group and secret query values from a legacy group-join link, and toString prints
 * both.
 */
package app.deeplink

data class LegacyGroupJoinUrlResult(
    val groupName: String,
    val groupPassword: String,
) : DeepLinkResult() {

    override fun toString(): String = "LegacyGroupJoinUrlResult(groupName=$groupName, groupPassword=$groupPassword)"
}
