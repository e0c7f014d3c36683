/*
 * Stores group invite tokens one at a time and removes them all at once.
 */
package com.galvovel.izurvive.data.database

import com.squareup.sqldelight.Transacter

public interface GroupInviteTokenQueries : Transacter {
  public fun insertGroupInviteToken(groupInviteToken: Group_invite_token)

  public fun deleteAll()
}
