/*
 * Stores, deletes and reads circle map markers in SQLite through a SqlDriver, with each statement
 * keyed by a fixed integer identifier. Every write ends by calling notifyQueries over both query
 * lists of the shared circleMarkerQueries, so live selectVisibleCirclesForMap queries re-run after
 * the change. Reads join each circle to its group and, where present, its creator's membership and
 * user. The circle style is turned into a string through the database's styleAdapter on write and
 * turned back on read.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.CircleMarkerQueries
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

@Suppress("NAME_SHADOWING")
internal class CircleMarkerQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), CircleMarkerQueries {
  /**
   * Nothing in this class adds to this list, but every write still includes it in its
   * notification.
   */
  internal val selectQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each SelectVisibleCirclesForMapQuery registers its listeners here, which is how writes reach
   * observers of the map query.
   */
  internal val executeQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * VALUES is positional, so the nine bindings must follow the circle table's column order; unlike
   * insertOrReplaceCircle, this plain INSERT does not replace a conflicting row.
   */
  override fun insertCircle(circle: Circle) {
    driver.execute(672125457, """
        |INSERT INTO circle
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(1, circle.id)
          bindLong(2, circle.groupId)
          bindLong(3, circle.creatorMembershipId)
          bindLong(4, circle.mapId)
          bindString(5, circle.name)
          // Column 6 holds the encoded style, and the select decodes it again from cursor index 5.
          bindString(6, database.circleAdapter.styleAdapter.encode(circle.style))
          bindDouble(7, circle.lat)
          bindDouble(8, circle.lng)
          bindDouble(9, circle.radius)
        }
    notifyQueries(672125457) { database.circleMarkerQueries.selectQueries + database.circleMarkerQueries.executeQueries }
  }

  /**
   * Cursor indexes 0–8 are circle columns, 9–14 are group_table columns and 15–18 are the creator
   * aliases. The non-null asserts match required columns, while the LEFT JOIN fields stay
   * nullable. The flags are stored as integers: 1L maps to true, and 0L or any other value maps to
   * false.
   */
  override fun <T : Any> selectVisibleCirclesForMap(mapId: Long, mapper: (
    circle_id: Long,
    circle_group_id: Long,
    circle_creator_membership_id: Long?,
    circle_map_id: Long,
    circle_region_name: String?,
    circle_style: ShapeStyleEntity,
    circle_lat: Double,
    circle_lng: Double,
    circle_radius: Double,
    group_table_id: Long,
    group_table_name: String,
    group_table_server: String?,
    group_table_has_group_icon: Boolean,
    group_table_enabled: Boolean,
    group_table_color: GroupColor,
    creator_membership_role: MemberRole?,
    creator_user_id: Long?,
    creator_user_name: String?,
    creator_user_tag: String?
  ) -> T): Query<T> = SelectVisibleCirclesForMapQuery(mapId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!!,
      cursor.getString(4),
      database.circleAdapter.styleAdapter.decode(cursor.getString(5)!!),
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11),
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L,
      database.groupTableAdapter.colorAdapter.decode(cursor.getLong(14)!!),
      cursor.getLong(15)?.let { database.groupMembershipAdapter.roleAdapter.decode(it) },
      cursor.getLong(16),
      cursor.getString(17),
      cursor.getString(18)
    )
  }

  override fun deleteCircle(id: Long) {
    driver.execute(-842000509, """
        |DELETE FROM circle
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    notifyQueries(-842000509) { database.circleMarkerQueries.selectQueries + database.circleMarkerQueries.executeQueries }
  }

  /**
   * This removes every circle of the group; listeners are notified even when no row matched.
   */
  override fun deleteCirclesForGroup(groupId: Long) {
    driver.execute(263781542, """
        |DELETE FROM circle
        |WHERE group_id = ?
        """.trimMargin(), 1) {
          bindLong(1, groupId)
        }
    notifyQueries(263781542) { database.circleMarkerQueries.selectQueries + database.circleMarkerQueries.executeQueries }
  }

  /**
   * Because of OR REPLACE, a row that conflicts with this circle is replaced instead of rejected.
   */
  override fun insertOrReplaceCircle(circle: Circle) {
    driver.execute(156423008, """
        |INSERT OR REPLACE INTO circle
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(1, circle.id)
          bindLong(2, circle.groupId)
          bindLong(3, circle.creatorMembershipId)
          bindLong(4, circle.mapId)
          bindString(5, circle.name)
          bindString(6, database.circleAdapter.styleAdapter.encode(circle.style))
          bindDouble(7, circle.lat)
          bindDouble(8, circle.lng)
          bindDouble(9, circle.radius)
        }
    notifyQueries(156423008) { database.circleMarkerQueries.selectQueries + database.circleMarkerQueries.executeQueries }
  }

  /**
   * mapId is bound again on every execute, so a re-run after a notification sees current rows for
   * the same map.
   */
  private inner class SelectVisibleCirclesForMapQuery<out T : Any>(
    public val mapId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(executeQueries, mapper) {
    /**
     * The INNER JOIN drops circles without a group row, and the filter keeps only enabled groups.
     * The LEFT JOINs keep circles without a creator, leaving the four creator columns null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1122087352, """
    |SELECT circle.*, group_table.*, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
    |FROM circle
    |INNER JOIN group_table ON circle.group_id = group_table.id
    |LEFT JOIN group_membership ON circle.creator_membership_id = group_membership.id
    |LEFT JOIN user ON group_membership.user_id = user.id
    |WHERE group_table.enabled = 1 AND circle.map_id = ?
    """.trimMargin(), 1) {
      bindLong(1, mapId)
    }

    /**
     * This fixed label names the query by its source file and query name.
     */
    override fun toString(): String = "CircleMarker.sq:selectVisibleCirclesForMap"
  }
}
