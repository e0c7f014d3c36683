/*
 * Holds one group_invite_token row; toString is overridden to print the table and column names.
 */
package app.database

import com.galvovel.izurvive.model.MemberRole

data class GroupInviteToken(
    val token: String,
    val defaultMembershipRole: MemberRole,
    val groupId: Long
) {
    override fun toString(): String =
        "Group_invite_token(token=$token, default_membership_role=$defaultMembershipRole, group_id=$groupId)"
}
