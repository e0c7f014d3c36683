/*
 * Stores group memberships one at a time and removes them all at once.
 */
package com.galvovel.izurvive.data.database

import com.squareup.sqldelight.Transacter

public interface GroupMembershipQueries : Transacter {
  public fun insertGroupMembership(groupMembership: Group_membership)

  public fun deleteAll()
}
