/*
 * Runs SQL on the polyline table through a SqlDriver: plain and replacing inserts, deletes by id
 * or by group, and a live select of the polylines on one map whose group is enabled, joined with
 * group, creator membership and user columns. Each write then calls notifyQueries with
 * polylineQueries plus groupQueries, and the select registers itself in groupQueries, so it
 * re-runs after any write here. Style, coordinates, color and role values pass through adapters on
 * the database object, encoded on write and decoded on read.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.PolylineMarkerQueries
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PolylineMarkerQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PolylineMarkerQueries {
  /**
   * Queries in this list are re-run after every write in this class, since each notifyQueries call
   * includes it.
   */
  internal val polylineQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SelectVisiblePolylinesForMapQuery registers in this list, so polyline writes refresh the map
   * query.
   */
  internal val groupQueries: MutableList<Query<*>> = copyOnWriteList()

  public override fun deletePolylinesForGroup(groupId: Long) {
    driver.execute(-1196934266, """
        |DELETE FROM polyline
        |WHERE group_id = ?
        """.trimMargin(), 1) {
          bindLong(1, groupId)
        }
    // Notification happens only after the delete has run, so a re-executed query no longer sees
    // the group's rows; the lambda joins both lists when called.
    notifyQueries(-1196934266, {database.polylineMarkerQueries.polylineQueries + database.polylineMarkerQueries.groupQueries})
  }

  public override fun deletePolyline(id: Long) {
    driver.execute(-1437295453, """
        |DELETE FROM polyline
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    notifyQueries(-1437295453, {database.polylineMarkerQueries.polylineQueries + database.polylineMarkerQueries.groupQueries})
  }

  /**
   * The mapper gets polyline's seven columns, then group_table's (groupId_ and name_ are the
   * group's id and name), then four creator columns; enabled and editAllowed are stored as 1/0 and
   * become true only for 1, and role is decoded only when the LEFT JOIN found a membership.
   */
  public override fun <T : Any> selectVisiblePolylinesForMap(mapId: Long, mapper: (
    id: Long,
    groupId: Long,
    creatorMembershipId: Long?,
    mapId: Long,
    name: String?,
    style: ShapeStyleEntity,
    coordinates: List<LatLng>,
    groupId_: Long,
    name_: String,
    description: String?,
    enabled: Boolean,
    editAllowed: Boolean,
    color: GroupColor,
    creator_membership_role: MemberRole?,
    creator_user_id: Long?,
    creator_user_name: String?,
    creator_user_tag: String?
  ) -> T): Query<T> = SelectVisiblePolylinesForMapQuery(mapId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!!,
      cursor.getString(4),
      database.polylineAdapter.styleAdapter.decode(cursor.getString(5)!!),
      database.polylineAdapter.coordinatesAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      database.groupTableAdapter.colorAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.let { database.groupMembershipAdapter.roleAdapter.decode(it) },
      cursor.getLong(14),
      cursor.getString(15),
      cursor.getString(16)
    )
  }

  /**
   * With no column list, the seven values must follow the table's column order; on a constraint
   * conflict SQLite removes the existing row and inserts this one.
   */
  public override fun insertOrReplacePolyline(polyline: Polyline) {
    driver.execute(-89611936, """
        |INSERT OR REPLACE INTO polyline
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(1, polyline.id)
          bindLong(2, polyline.groupId)
          // A null creatorMembershipId binds SQL NULL, which later yields null creator columns in
          // the select.
          bindLong(3, polyline.creatorMembershipId)
          bindLong(4, polyline.mapId)
          bindString(5, polyline.name)
          // Style and coordinates are stored as text, and the select decodes them with these same
          // adapters, so both directions must stay in step.
          bindString(6, database.polylineAdapter.styleAdapter.encode(polyline.style))
          bindString(7, database.polylineAdapter.coordinatesAdapter.encode(polyline.coordinates))
        }
    notifyQueries(-89611936, {database.polylineMarkerQueries.polylineQueries + database.polylineMarkerQueries.groupQueries})
  }

  /**
   * Unlike insertOrReplacePolyline, a conflict here makes the statement fail instead of
   * overwriting.
   */
  public override fun insertPolyline(polyline: Polyline) {
    driver.execute(1938811825, """
        |INSERT INTO polyline
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(1, polyline.id)
          bindLong(2, polyline.groupId)
          bindLong(3, polyline.creatorMembershipId)
          bindLong(4, polyline.mapId)
          bindString(5, polyline.name)
          bindString(6, database.polylineAdapter.styleAdapter.encode(polyline.style))
          bindString(7, database.polylineAdapter.coordinatesAdapter.encode(polyline.coordinates))
        }
    notifyQueries(1938811825, {database.polylineMarkerQueries.polylineQueries + database.polylineMarkerQueries.groupQueries})
  }

  /**
   * Inner class so execute can reach the outer driver and the groupQueries list.
   */
  private inner class SelectVisiblePolylinesForMapQuery<out T : Any>(
    public val mapId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(groupQueries, mapper) {
    /**
     * The INNER JOIN drops polylines without a matching group row, while the LEFT JOINs keep
     * polylines whose membership or user is missing; for example, creator_membership_id NULL gives
     * null role, user id, name and tag.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(533029832, """
        |SELECT polyline.*, group_table.*, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
        |FROM polyline
        |INNER JOIN group_table ON polyline.group_id = group_table.id
        |LEFT JOIN group_membership ON polyline.creator_membership_id = group_membership.id
        |LEFT JOIN user ON group_membership.user_id = user.id
        |WHERE group_table.enabled = 1 AND polyline.map_id = ?
        """.trimMargin(), 1) {
          bindLong(1, mapId)
        }

    public override fun toString(): String = "PolylineMarker.sq:selectVisiblePolylinesForMap"
  }
}
