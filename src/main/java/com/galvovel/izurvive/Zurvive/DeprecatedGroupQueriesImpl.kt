/*
 * Reads and deletes rows of deprecated_group_table through the SqlDriver. Each row is turned into
 * a Deprecated_group_table, or into any type a caller's mapper builds. Every selectAll query
 * registers in the queries list, and deleteGroup notifies that list so live results re-run.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.data.database.DeprecatedGroupQueries
import com.galvovel.izurvive.data.database.Deprecated_group_table
import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class DeprecatedGroupQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DeprecatedGroupQueries {
  /**
   * Holds the live queries built by selectAll; deleteGroup notifies this list, reached through
   * database.deprecatedGroupQueries, after each delete.
   */
  internal val queries: MutableList<Query<*>> = copyOnWriteList()

  override fun selectAll(): Query<Deprecated_group_table> = selectAll { name, password, color, used
      ->
    Deprecated_group_table(
      name,
      password,
      color,
      used
    )
  }

  /**
   * Columns are read by index in table order. Color is stored as a Long and decoded by the
   * database's color adapter. Used counts as true only for 1, so 0 gives false, and a NULL column
   * gives null.
   */
  fun <T : Any> selectAll(mapper: (
    name: String?,
    password: String?,
    color: GroupColor?,
    used: Boolean?
  ) -> T): Query<T> = Query(1962154331, queries, driver, "DeprecatedGroup.sq", "selectAll", """
  |SELECT *
  |FROM deprecated_group_table
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getLong(2)?.let { database.deprecatedGroupTableAdapter.colorAdapter.decode(it) },
      cursor.getLong(3)?.let { it == 1L }
    )
  }

  override fun deleteGroup(name: String?) {
    // No statement identifier: the SQL text differs depending on whether name is null
    driver.execute(null, """
        |DELETE FROM deprecated_group_table
        |WHERE name ${ if (name == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
      // When name is null, the SQL reads "name IS ?" with null bound, so rows with a NULL name
      // match, which "= NULL" would never do.
      bindString(1, name)
    }
    notifyQueries(-1191881622, { database.deprecatedGroupQueries.queries })
  }
}
