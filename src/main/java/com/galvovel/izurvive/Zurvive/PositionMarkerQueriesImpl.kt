/*
 * Stores and reads map position markers through the SQLDelight driver. Each write runs one SQL
 * statement on the position table. It then notifies the positions list and the
 * selectVisiblePositionsForMap list, so live results from those queries re-run against the new
 * data. The read joins each position with its group and, where one exists, the creator's
 * membership and user. Enum-like columns are decoded through the adapters held by DatabaseImpl.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.PositionMarkerQueries
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PositionMarkerQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), PositionMarkerQueries {
  // Queries to notify whenever the position table changes
  internal val positions: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the listener lists of SelectVisiblePositionsForMapQuery instances; every write in this
   * class, and both writes in UserQueriesImpl, includes it in their notifications.
   */
  internal val selectVisiblePositionsForMap: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper reads cursor columns by index: 0–8 are position.*, 9–14 are group_table.* and 15–18
   * are the creator aliases. Non-null columns are unwrapped with !!, so a NULL there throws, while
   * nullable and LEFT JOIN columns pass through. Columns 12 and 13 are true only when stored as 1.
   * For a position whose creator_membership_id matches no membership, columns 15–18 are all null,
   * and the role is decoded only when non-null.
   */
  public override fun <T : Any> selectVisiblePositionsForMap(map_id: Long,
      mapper: (
    id: Long,
    group_id: Long,
    creator_membership_id: Long?,
    map_id: Long,
    name: String?,
    lat: Double,
    lng: Double,
    type: PositionMarkerType,
    skin: SkinType,
    id_: Long,
    name_: String,
    tag: String?,
    enabled: Boolean,
    type_: Boolean,
    color: GroupColor,
    creator_membership_role: MemberRole?,
    creator_user_id: Long?,
    creator_user_name: String?,
    creator_user_tag: String?
  ) -> T,
  ): Query<T> = SelectVisiblePositionsForMapQuery(map_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      database.positionAdapter.typeAdapter.decode(cursor.getLong(7)!!),
      database.positionAdapter.skinAdapter.decode(cursor.getLong(8)!!),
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

  /**
   * Because VALUES is positional, the nine bound values must follow the position table's column
   * order. If the row conflicts with an existing row on a unique key such as id, SQLite removes
   * that row and inserts this one.
   */
  public override fun insertOrReplacePosition(position: Position) {
    driver.execute(-1714490752, """
    |INSERT OR REPLACE INTO position
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindLong(1, position.id)
      bindLong(2, position.groupId)
      bindLong(3, position.creatorMembershipId)
      bindLong(4, position.mapId)
      bindString(5, position.name)
      bindDouble(6, position.lat)
      bindDouble(7, position.lng)
      bindLong(8, database.positionAdapter.typeAdapter.encode(position.type))
      bindLong(9, database.positionAdapter.skinAdapter.encode(position.skin))
    }
    // Uses the same integer as the execute call above and notifies both position-related lists.
    notifyQueries(-1714490752) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }

  /**
   * A plain INSERT makes SQLite abort on a unique-key conflict. The driver's error then propagates
   * before notifyQueries runs, so no listener is notified.
   */
  public override fun insertPosition(position: Position) {
    driver.execute(477278083, """
    |INSERT INTO position
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindLong(1, position.id)
      bindLong(2, position.groupId)
      bindLong(3, position.creatorMembershipId)
      bindLong(4, position.mapId)
      bindString(5, position.name)
      bindDouble(6, position.lat)
      bindDouble(7, position.lng)
      bindLong(8, database.positionAdapter.typeAdapter.encode(position.type))
      bindLong(9, database.positionAdapter.skinAdapter.encode(position.skin))
    }
    notifyQueries(477278083) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }

  /**
   * Removes every position of the group. The notification fires even when no row matched, so
   * listeners re-run regardless.
   */
  public override fun deletePositionsForGroup(group_id: Long) {
    driver.execute(1131389940, """
        |DELETE FROM position
        |WHERE group_id = ?
        """.trimMargin(), 1) {
      bindLong(1, group_id)
    }
    notifyQueries(1131389940) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }

  /**
   * Deletes at most one row, selected by its id; the notification is sent whether or not a row
   * existed.
   */
  public override fun deletePosition(id: Long) {
    driver.execute(1396138101, """
        |DELETE FROM position
        |WHERE id = ?
        """.trimMargin(), 1) {
      bindLong(1, id)
    }
    notifyQueries(1396138101) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap
    }
  }

  /**
   * Each call to selectVisiblePositionsForMap creates a new instance bound to one map_id. Passing
   * the list to Query's constructor is what lets the notifications from writes reach this query's
   * listeners.
   */
  private inner class SelectVisiblePositionsForMapQuery<out T : Any>(
    @JvmField
    public val map_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectVisiblePositionsForMap, mapper) {
    /**
     * The INNER JOIN drops positions whose group row is missing, and the WHERE clause keeps only
     * enabled groups on the requested map. The LEFT JOINs keep positions that lack a matching
     * membership or user, giving them NULL creator fields.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1337649944, """
    |SELECT position.*, group_table.*, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
    |FROM position
    |INNER JOIN group_table ON position.group_id = group_table.id
    |LEFT JOIN group_membership ON position.creator_membership_id = group_membership.id
    |LEFT JOIN user ON group_membership.user_id = user.id
    |WHERE group_table.enabled = 1 AND position.map_id = ?
    """.trimMargin(), 1) {
      bindLong(1, map_id)
    }

    /**
     * Labels the query with its source file and name when it is printed.
     */
    override fun toString(): String = "PositionMarker.sq:selectVisiblePositionsForMap"
  }
}
