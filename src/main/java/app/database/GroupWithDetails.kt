/*
 * Holds one row of the groupWithDetails query: the group's own columns followed by membership,
 * user and invite columns. Those later fields are nullable, so a row can describe a group without
 * a membership, user or invite token; toString prints column-style names.
 */
package app.database

import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole

data class GroupWithDetails(
    val id: Long,
    val name: String,
    val password: String?,
    val legacy: Boolean,
    val enabled: Boolean,
    val color: GroupColor,
    val membershipId: Long?,
    val membershipRole: MemberRole?,
    val userId: Long?,
    val userName: String?,
    val userTag: String?,
    val inviteToken: String?,
    val inviteDefaultMembershipRole: MemberRole?
) {
    override fun toString(): String =
        "GroupWithDetails(id=$id, name=$name, password=$password, legacy=$legacy, enabled=$enabled, color=$color, membership_id=$membershipId, membership_role=$membershipRole, user_id=$userId, user_name=$userName, user_tag=$userTag, invite_token=$inviteToken, invite_default_membership_role=$inviteDefaultMembershipRole)"
}
