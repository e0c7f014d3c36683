/*
 * Inserts and clears group_invite_token rows. After each write it notifies the group selectAll and
 * selectById queries, so those results re-run.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.GroupInviteTokenQueries
import com.galvovel.izurvive.data.database.Group_invite_token
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class GroupInviteTokenQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), GroupInviteTokenQueries {
  override fun insertGroupInviteToken(groupInviteToken: Group_invite_token) {
    // With INSERT OR REPLACE, a row that clashes on a unique key is replaced rather than failing.
    // Values bind by position: token, then groupId.
    driver.execute(-256230151, """
        |INSERT OR REPLACE INTO group_invite_token
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(1, groupInviteToken.token)
      bindLong(2, groupInviteToken.groupId)
    }
    notifyQueries(-256230151, { database.groupQueries.selectAllQueries + database.groupQueries.selectByIdQueries })
  }

  override fun deleteAll() {
    // The statement takes no parameters, so no binder is passed.
    driver.execute(-2051566617, """DELETE FROM group_invite_token""", 0)
    notifyQueries(-2051566617, {
      database.groupQueries.selectAllQueries +
      database.groupQueries.selectByIdQueries
    })
  }
}
