/*
 * One stored invite token paired with the id of the group it belongs to.
 */
package com.galvovel.izurvive.data.database

public data class Group_invite_token(
  public val token: String,
  public val groupId: Long
) {
  public override fun toString(): String = """
  |Group_invite_token [
  |  token: $token
  |  group_id: $groupId
  |]
  """.trimMargin()
}
