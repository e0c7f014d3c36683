/*
 * Reads and writes group rows through a SqlDriver, turning cursor columns into GroupWithDetails
 * values and decoding color and role through the database's adapters. Read methods return Query
 * objects that are tracked in the copy-on-write lists below. Each write runs its SQL and then
 * calls notifyQueries with the lists from this class and the other marker query classes whose
 * results it can change, so listeners on those queries re-run. Booleans are stored as the integers
 * 1 and 0, and color is stored as an encoded long.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.GroupWithDetails
import com.galvovel.izurvive.data.database.Group_table
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extends TransacterImpl, so calls on this object can be grouped inside the driver's transactions.
 */
internal class GroupQueriesImpl(
  private val database: com.galvovel.izurvive.Zurvive.DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), com.galvovel.izurvive.data.database.GroupQueries {
  /**
   * Tracks live existsGroup queries so that every write here can list them and trigger a refresh.
   */
  val existsGroupQueries: MutableList<Query<*>> = copyOnWriteList()

  val tableQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Tracks live selectAll queries, which are notified by every write in this class.
   */
  val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Tracks live selectById queries; a refresh re-runs each one with its own bound id.
   */
  val selectByIdQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The default mapper passes all twelve columns, in order, straight into GroupWithDetails.
   */
  override fun selectAll(): Query<GroupWithDetails> = selectAll { id, name,
      password, legacy, enabled, color, user_id, role, marker_count, user_email, user_name,
      user_avatar ->
    GroupWithDetails(
      id,
      name,
      password,
      legacy,
      enabled,
      color,
      user_id,
      role,
      marker_count,
      user_email,
      user_name,
      user_avatar
    )
  }

  /**
   * Columns are read by position from SELECT *, so indexes 0 to 11 must match the view's column
   * order. Columns 0, 1, 3, 4 and 5 are unwrapped with !!, so a null there throws. Booleans come
   * from comparing with 1L: a stored 1 gives true, and a stored 0 (or 2) gives false. The role
   * column is decoded only when it is not null.
   */
  fun <T : Any> selectAll(mapper: (
    id: Long,
    name: String,
    password: String?,
    legacy: Boolean,
    enabled: Boolean,
    color: GroupColor,
    user_id: Long?,
    role: MemberRole?,
    marker_count: Long?,
    user_email: String?,
    user_name: String?,
    user_avatar: String?,
  ) -> T): Query<T> = Query(-568753592, selectAllQueries, driver, "Group.sq", "selectAll",
      """
      |SELECT *
      |FROM groupWithDetails
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getLong(4)!! == 1L,
      database.groupTableAdapter.colorAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7)?.let { database.groupMembershipAdapter.roleAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)
    )
  }

  /**
   * The lambda names its first value id_ because the parameter id is already in scope.
   */
  override fun selectById(id: Long): Query<GroupWithDetails> = selectById(id)
      { id_, name, password, legacy, enabled, color, user_id, role, marker_count, user_email,
      user_name, user_avatar ->
    GroupWithDetails(
      id_,
      name,
      password,
      legacy,
      enabled,
      color,
      user_id,
      role,
      marker_count,
      user_email,
      user_name,
      user_avatar
    )
  }

  /**
   * Uses the same column mapping as selectAll, but wraps it in SelectByIdQuery so the id is bound
   * again each time the query re-executes.
   */
  fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    name: String,
    password: String?,
    legacy: Boolean,
    enabled: Boolean,
    color: GroupColor,
    user_id: Long?,
    role: MemberRole?,
    marker_count: Long?,
    user_email: String?,
    user_name: String?,
    user_avatar: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getLong(4)!! == 1L,
      database.groupTableAdapter.colorAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6),
      cursor.getLong(7)?.let { database.groupMembershipAdapter.roleAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)
    )
  }

  /**
   * EXISTS always returns one row holding 0 or 1. For example, an id with no matching row reads as
   * 0, which gives false.
   */
  override fun existsGroup(id: Long): Query<Boolean> = ExistsGroupQuery(id) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  override fun insertGroup(group_table: Group_table) {
    // INSERT OR REPLACE replaces a row that violates a uniqueness constraint instead of failing.
    // The VALUES list is positional, so the six bindings must follow the table's column order.
    driver.execute(-1424231991, """
        |INSERT OR REPLACE INTO group_table
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindLong(1, group_table.id)
          bindString(2, group_table.name)
          bindString(3, group_table.password)
          // The legacy flag is stored as 1 or 0, which matches the == 1L comparison on read and
          // the legacy = 0 filter used in deleteNonLegacyGroups.
          bindLong(4, if (group_table.legacy) 1L else 0L)
          bindLong(5, if (group_table.enabled) 1L else 0L)
          // The color goes through the same adapter that decodes column 5 on read, so encode and
          // decode must stay paired.
          bindLong(6, database.groupTableAdapter.colorAdapter.encode(group_table.color))
        }
    // Runs after the insert, so listeners re-query data that already holds the new row.
    notifyQueries(-1424231991) {
      database.positionMarkerQueries.selectVisiblePositionsForMap +
          database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries +
          database.groupQueries.existsGroupQueries +
          database.groupQueries.tableQueries +
          database.polylineMarkerQueries.groupQueries +
          database.polygonMarkerQueries.mapQueries +
          database.circleMarkerQueries.executeQueries
    }
  }

  /**
   * If no row has this id, nothing changes, but the notification is still sent.
   */
  override fun updateEnabled(enabled: Boolean, id: Long) {
    driver.execute(-1479838725, """
        |UPDATE group_table
        |SET enabled = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(1, if (enabled) 1L else 0L)
          bindLong(2, id)
        }
    notifyQueries(-1479838725) {
      database.positionMarkerQueries.selectVisiblePositionsForMap +
          database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries +
          database.groupQueries.existsGroupQueries +
          database.groupQueries.tableQueries +
          database.polylineMarkerQueries.groupQueries +
          database.polygonMarkerQueries.mapQueries +
          database.circleMarkerQueries.executeQueries
    }
  }

  /**
   * The new color is encoded with the group table's color adapter before it is bound.
   */
  override fun updateColor(color: GroupColor, id: Long) {
    driver.execute(-1898316131, """
        |UPDATE group_table
        |SET color = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(1, database.groupTableAdapter.colorAdapter.encode(color))
          bindLong(2, id)
        }
    notifyQueries(-1898316131) {
      database.positionMarkerQueries.selectVisiblePositionsForMap +
          database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries +
          database.groupQueries.existsGroupQueries +
          database.groupQueries.tableQueries +
          database.polylineMarkerQueries.groupQueries +
          database.polygonMarkerQueries.mapQueries +
          database.circleMarkerQueries.executeQueries
    }
  }

  /**
   * Removes every group stored with legacy bound as false, in a single statement with no
   * parameters.
   */
  override fun deleteNonLegacyGroups() {
    driver.execute(-1018899454, """
        |DELETE FROM group_table
        |WHERE legacy = 0
        """.trimMargin(), 0)
    // Notifies a wider set than insert or update does, adding the position, polyline, polygon and
    // circle list queries.
    notifyQueries(-1018899454) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap +
          database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries +
          database.groupQueries.existsGroupQueries +
          database.groupQueries.tableQueries +
          database.polylineMarkerQueries.polylineQueries +
          database.polylineMarkerQueries.groupQueries +
          database.polygonMarkerQueries.polygonQueries +
          database.polygonMarkerQueries.mapQueries +
          database.circleMarkerQueries.selectQueries +
          database.circleMarkerQueries.executeQueries
    }
  }

  /**
   * The steps run in order. The group row is removed first, then its users, then its memberships,
   * then its invite tokens.
   */
  override fun deleteGroup(id: Long) {
    driver.execute(1714362376, """
        |DELETE FROM group_table
        |  WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    // Removes the group's users that are not members of any other group
    driver.execute(1714362377, """
        |DELETE FROM user
        |  WHERE id IN (
        |    SELECT u.id FROM user u
        |    INNER JOIN group_membership m ON m.user_id = u.id WHERE m.group_id = ? AND NOT EXISTS (SELECT 1 FROM user INNER JOIN group_membership ON group_membership.user_id = u.id WHERE group_membership.group_id != ?)
        |  )
        """.trimMargin(), 2) {
          // Both placeholders get the same id. The first picks users who have a membership in this
          // group, and the second excludes users who still have a membership anywhere else.
          bindLong(1, id)
          bindLong(2, id)
        }
    // This step must come after the user delete, because that delete finds its users through these
    // membership rows; if it ran first, no users would match.
    driver.execute(1714362378, """
        |DELETE FROM group_membership
        |  WHERE group_id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    // Removes the deleted group's invite tokens, so none are left pointing at it.
    driver.execute(1714362379, """
        |DELETE FROM group_invite_token
        |  WHERE group_id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    // Sent once after all four deletes, so listeners see the final state and no partial one.
    notifyQueries(1852061207) {
      database.positionMarkerQueries.positions +
          database.positionMarkerQueries.selectVisiblePositionsForMap +
          database.groupQueries.selectAllQueries +
          database.groupQueries.selectByIdQueries +
          database.groupQueries.existsGroupQueries +
          database.groupQueries.tableQueries +
          database.polylineMarkerQueries.polylineQueries +
          database.polylineMarkerQueries.groupQueries +
          database.polygonMarkerQueries.polygonQueries +
          database.polygonMarkerQueries.mapQueries +
          database.circleMarkerQueries.selectQueries +
          database.circleMarkerQueries.executeQueries
    }
  }

  /**
   * Keeps the id in a field, so every re-execution after a notification binds the same id.
   */
  private inner class ExistsGroupQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(existsGroupQueries, mapper) {
    /**
     * The LIMIT 1 inside EXISTS stops the scan at the first matching row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(774065670, """
    |SELECT EXISTS (
    |  SELECT *
    |  FROM group_table
    |  WHERE id = ?
    |  LIMIT 1
    |)
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    /**
     * Labels the query with its source file and query name, as the selectAll constructor does.
     */
    override fun toString(): String = "Group.sq:existsGroup"
  }

  /**
   * Registers in selectByIdQueries, so the group writes above refresh it.
   */
  private inner class SelectByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectByIdQueries, mapper) {
    /**
     * Filters the same groupWithDetails view that selectAll reads, so a matching row is mapped
     * column for column in the same way.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-451450869, """
    |SELECT *
    |FROM groupWithDetails
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "Group.sq:selectById"
  }
}
