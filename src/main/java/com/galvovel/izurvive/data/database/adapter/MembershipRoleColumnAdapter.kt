/*
 * Maps roles to fixed codes, MEMBER 0 and OWNER 1, independent of enum order.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.ColumnAdapter

class MembershipRoleColumnAdapter : ColumnAdapter<MemberRole, Long> {
  // Unknown values fall back to MEMBER.
  override fun decode(databaseValue: Long): MemberRole =
    when (databaseValue) {
      0L -> MemberRole.MEMBER
      1L -> MemberRole.OWNER
      else -> MemberRole.MEMBER
    }

  /**
   * The when has no else branch, so a new MemberRole constant must get a code here before this
   * compiles.
   */
  override fun encode(value: MemberRole): Long =
    when (value) {
      MemberRole.MEMBER -> 0L
      MemberRole.OWNER -> 1L
    }
}
