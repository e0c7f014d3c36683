/*
 * Writes to the user table and then notifies query lists belonging to several other query classes,
 * so that their observers re-run. The database reference is used only to reach those lists.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.User
import com.galvovel.izurvive.data.database.UserQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class UserQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), UserQueries {
  /**
   * INSERT OR REPLACE lets the same user be saved repeatedly: a row matching a unique key such as
   * id is replaced instead of raising an error. The bind order follows the user table's columns.
   */
  public override fun insertUser(user: User) {
    driver.execute(1515293229, """
    |INSERT OR REPLACE INTO user
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindLong(1, user.id)
      bindString(2, user.name)
      bindString(3, user.tag)
    }
    // Every query that joins the user table has to be refreshed
    notifyQueries(1515293229) {
      database.circleMarkerQueries.executeQueries + database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries + database.polygonMarkerQueries.mapQueries +
          database.polylineMarkerQueries.groupQueries +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }

  /**
   * Empties the user table without parameters. Positions still appear in
   * selectVisiblePositionsForMap, but their creator_user_name and creator_user_tag become null
   * through the LEFT JOIN.
   */
  public override fun deleteAll() {
    driver.execute(-2142140723, """DELETE FROM user""", 0)
    notifyQueries(-2142140723) {
      database.circleMarkerQueries.executeQueries + database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries + database.polygonMarkerQueries.mapQueries +
          database.polylineMarkerQueries.groupQueries +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }
}
