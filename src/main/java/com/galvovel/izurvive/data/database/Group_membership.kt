/*
 * One membership row that links a user to a group with a role.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.ColumnAdapter

public data class Group_membership(
  public val id: Long,
  public val role: MemberRole,
  public val groupId: Long,
  public val userId: Long
) {
  public override fun toString(): String = """
  |Group_membership [
  |  id: $id
  |  role: $role
  |  group_id: $groupId
  |  user_id: $userId
  |]
  """.trimMargin()

  /**
   * Converts the role column between MemberRole and a Long; DatabaseModule supplies a
   * MembershipRoleColumnAdapter for it.
   */
  public class Adapter(
    public val roleAdapter: ColumnAdapter<MemberRole, Long>
  )
}
