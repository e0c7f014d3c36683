package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.ColumnAdapter

/**
 * Links user_id to group_id with a role. The role is stored as a Long and converted through
 * roleAdapter.
 */
public data class Group_membership(
  public val id: Long,
  public val role: MemberRole,
  public val group_id: Long,
  public val user_id: Long
) {
  public override fun toString(): String = """
  |Group_membership [
  |  id: $id
  |  role: $role
  |  group_id: $group_id
  |  user_id: $user_id
  |]
  """.trimMargin()

  public class Adapter(
    public val roleAdapter: ColumnAdapter<MemberRole, Long>
  )
}
