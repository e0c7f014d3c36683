/*
 * Holds one group_membership row, linking a user id to a group id with a role.
 */
package app.database

import com.galvovel.izurvive.model.MemberRole

data class GroupMembership(
    val id: Long,
    val role: MemberRole,
    val groupId: Long,
    val userId: Long
) {
    override fun toString(): String =
        "Group_membership(id=$id, role=$role, group_id=$groupId, user_id=$userId)"
}
