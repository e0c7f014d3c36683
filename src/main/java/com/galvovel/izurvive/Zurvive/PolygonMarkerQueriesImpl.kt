/*
 * Stores and reads map polygons through a SqlDriver, pairing one live select with four write
 * statements. Each write binds a Polygon's seven fields in table column order, encoding style and
 * coordinates to text through the database's adapters, then notifies both listener lists so
 * registered queries re-run. The select registers itself in mapQueries, joins each polygon with
 * its group, creator membership and user, and hands every row to a caller-supplied mapper after
 * decoding the stored values back into model types.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.PolygonMarkerQueries
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PolygonMarkerQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PolygonMarkerQueries {
  /**
   * Listener list that every write below notifies, together with mapQueries.
   */
  public val polygonQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SelectVisiblePolygonsForMapQuery registers here, so each write's notification makes that
   * select execute again.
   */
  public val mapQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper's parameters follow the SELECT's column positions: 0 to 6 are polygon, 7 to 12 are
   * group_table, and 13 to 16 are the aliased creator columns. Enabled and visible are stored as
   * integers, so only 1 becomes true. Columns 13 to 16 come from LEFT JOINs and are null when a
   * polygon has no matching membership, which is why the role decode runs only through let.
   */
  public override fun <T : Any> selectVisiblePolygonsForMap(mapId: Long,
      mapper: (
    id: Long,
    group_id: Long,
    creator_membership_id: Long?,
    map_id: Long,
    name: String?,
    style: ShapeStyleEntity,
    coordinates: List<LatLng>,
    id_: Long,
    name_: String,
    description: String?,
    enabled: Boolean,
    visible: Boolean,
    color: GroupColor,
    role: MemberRole?,
    user_id: Long?,
    name__: String?,
    tag: String?
  ) -> T): Query<T> = SelectVisiblePolygonsForMapQuery(mapId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!!,
      cursor.getString(4),
      database.polygonAdapter.styleAdapter.decode(cursor.getString(5)!!),
      database.polygonAdapter.coordinatesAdapter.decode(cursor.getString(6)!!),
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

  public override fun insertPolygon(polygon: Polygon): Unit {
    // The bind order must match the polygon table's column order, because VALUES names no columns.
    driver.execute(1833158415,
        """
    |INSERT INTO polygon
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      bindLong(1, polygon.id)
      bindLong(2, polygon.groupId)
      bindLong(3, polygon.creatorMembershipId)
      bindLong(4, polygon.mapId)
      bindString(5, polygon.name)
      bindString(6, database.polygonAdapter.styleAdapter.encode(polygon.style))
      bindString(7, database.polygonAdapter.coordinatesAdapter.encode(polygon.coordinates))
    }
    // Notification runs only after the statement has executed, so re-run queries see the new row.
    notifyQueries(1833158415) {
      database.polygonMarkerQueries.polygonQueries + database.polygonMarkerQueries.mapQueries
    }
  }

  /**
   * On a constraint conflict, the existing row is replaced instead of making the statement fail.
   */
  public override fun insertOrReplacePolygon(polygon: Polygon): Unit {
    driver.execute(-1958631820,
        """
    |INSERT OR REPLACE INTO polygon
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      bindLong(1, polygon.id)
      bindLong(2, polygon.groupId)
      bindLong(3, polygon.creatorMembershipId)
      bindLong(4, polygon.mapId)
      bindString(5, polygon.name)
      bindString(6, database.polygonAdapter.styleAdapter.encode(polygon.style))
      bindString(7, database.polygonAdapter.coordinatesAdapter.encode(polygon.coordinates))
    }
    notifyQueries(-1958631820) {
      database.polygonMarkerQueries.polygonQueries + database.polygonMarkerQueries.mapQueries
    }
  }

  /**
   * Removes every polygon of the group. When no rows match, nothing is deleted but listeners are
   * still notified.
   */
  public override fun deletePolygonsForGroup(groupId: Long): Unit {
    driver.execute(1441376652, """
    |DELETE FROM polygon
    |WHERE group_id = ?
    """.trimMargin(), 1) {
      bindLong(1, groupId)
    }
    notifyQueries(1441376652) {
      database.polygonMarkerQueries.polygonQueries + database.polygonMarkerQueries.mapQueries
    }
  }

  public override fun deletePolygon(id: Long): Unit {
    driver.execute(2139893725, """
    |DELETE FROM polygon
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(1, id)
    }
    notifyQueries(2139893725) {
      database.polygonMarkerQueries.polygonQueries + database.polygonMarkerQueries.mapQueries
    }
  }

  /**
   * Declared inner so it can reach the outer driver and register in mapQueries.
   */
  private inner class SelectVisiblePolygonsForMapQuery<out T : Any>(
    public val mapId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapQueries, mapper) {
    /**
     * The INNER JOIN drops polygons whose group row is missing, and the WHERE clause keeps only
     * enabled groups. For example, a polygon on map 3 whose group has enabled = 0 is not returned,
     * while the group's visible flag is only passed through to the mapper.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1873742704,
        """
    |SELECT polygon.*, group_table.*, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
    |FROM polygon
    |INNER JOIN group_table ON polygon.group_id = group_table.id
    |LEFT JOIN group_membership ON polygon.creator_membership_id = group_membership.id
    |LEFT JOIN user ON group_membership.user_id = user.id
    |WHERE group_table.enabled = 1 AND polygon.map_id = ?
    """.trimMargin(), 1) {
      bindLong(1, mapId)
    }

    /**
     * Labels the query by its source file and query name.
     */
    public override fun toString(): String = "PolygonMarker.sq:selectVisiblePolygonsForMap"
  }
}
