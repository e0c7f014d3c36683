/*
 * Inserts and clears group_membership rows, storing role as a Long through the database's role
 * adapter. Both writes notify the same lists: circle, polygon, polyline and position marker
 * queries plus the group selectAll and selectById queries. Any live query in those lists re-runs
 * after membership changes.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.GroupMembershipQueries
import com.galvovel.izurvive.data.database.Group_membership
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class GroupMembershipQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), GroupMembershipQueries {
  override fun insertGroupMembership(groupMembership: Group_membership) {
    // With INSERT OR REPLACE, a clashing row, such as one with the same id, is overwritten. Values
    // bind in table order: id, role, groupId, userId.
    driver.execute(2037113353, """
        |INSERT OR REPLACE INTO group_membership
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(1, groupMembership.id)
      // Role is not stored as-is; roleAdapter encodes it to a Long first.
      bindLong(2, database.groupMembershipAdapter.roleAdapter.encode(groupMembership.role))
      bindLong(3, groupMembership.groupId)
      bindLong(4, groupMembership.userId)
    }
    notifyQueries(2037113353, { database.circleMarkerQueries.executeQueries +
        database.groupQueries.selectAllQueries +
        database.groupQueries.selectByIdQueries +
        database.polygonMarkerQueries.mapQueries +
        database.polylineMarkerQueries.groupQueries +
        database.positionMarkerQueries.selectVisiblePositionsForMap })
  }

  override fun deleteAll() {
    driver.execute(1283633603, """DELETE FROM group_membership""", 0)
    // Notifies the same set as insertGroupMembership, so a full clear refreshes every query an
    // insert would.
    notifyQueries(1283633603, {
      database.circleMarkerQueries.executeQueries +
      database.groupQueries.selectAllQueries +
      database.groupQueries.selectByIdQueries +
      database.polygonMarkerQueries.mapQueries +
      database.polylineMarkerQueries.groupQueries +
      database.positionMarkerQueries.selectVisiblePositionsForMap
    })
  }
}
