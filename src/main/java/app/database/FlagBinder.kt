/*
 * Binds the flag to parameter index 0 and the id to index 1 of a prepared statement.
 */
package app.database

import app.cash.sqldelight.db.SqlPreparedStatement

class FlagBinder(private val flag: Boolean, private val id: Long) : (SqlPreparedStatement) -> Unit { override operator fun invoke(item: SqlPreparedStatement) {
        item.bindBoolean(0, flag)
        item.bindLong(1, id)
      }
  }
