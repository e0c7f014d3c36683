/*
 * One group as read by GroupQueries.selectAll and selectById, with membership, user and
 * invite-token details attached.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole

/**
 * The group fields are always set, but the membership, user and invite-token fields are nullable
 * and must be checked before use.
 */
public data class GroupWithDetails(
  public val id: Long,
  public val name: String,
  public val password: String?,
  public val legacy: Boolean,
  public val enabled: Boolean,
  public val color: GroupColor,
  public val membership_id: Long?,
  public val membership_role: MemberRole?,
  public val user_id: Long?,
  public val user_name: String?,
  public val user_tag: String?,
  public val invite_token: String?
) {
  public override fun toString(): String = """
  |GroupWithDetails [
  |  id: $id
  |  name: $name
  |  password: $password
  |  legacy: $legacy
  |  enabled: $enabled
  |  color: $color
  |  membership_id: $membership_id
  |  membership_role: $membership_role
  |  user_id: $user_id
  |  user_name: $user_name
  |  user_tag: $user_tag
  |  invite_token: $invite_token
  |]
  """.trimMargin()
}
