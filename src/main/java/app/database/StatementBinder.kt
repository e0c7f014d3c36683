/*
 * Acts as a statement binder or a table action, depending on which constructor built it. The color
 * form encodes the GroupColor through the queries' adapter, then binds it at index 0 and the group
 * id at index 1. The list form wipes the group's rows through B0 and then inserts each listed
 * marker through H0.
 */
package app.database

import androidx.fragment.app.l_2
import app.cash.sqldelight.db.SqlPreparedStatement
import com.galvovel.izurvive.model.GroupColor
import java.io.Serializable

// kind 0 binds a group color update, kind 1 replaces all markers of a group inside a transaction
class StatementBinder private constructor(private val kind: Int, private val target: Any, private val id: Long, private val value: Serializable) : (Any?) -> Unit { constructor(table: l_2, groupId: Long, items: ArrayList<*>) :
         this(1, table, groupId, items)

    constructor(queries: GroupQueries, color: GroupColor, groupId: Long) :
         this(0, queries, groupId, color)

    override operator fun invoke(item: Any?) {
        when (kind) {
          0 -> {
               val statement = item as SqlPreparedStatement
               // The encoded value is cast to Long?, so an adapter returning another type throws
               // here.
               statement.bindLong(0, (target as GroupQueries).holder.adapter.encode(value as GroupColor) as Long?)
               statement.bindLong(1, id)
          }
          else -> {
               val table = target as l_2
               // Deleting first leaves the group holding exactly the listed markers instead of
               // merging them with older ones. An empty list only clears the group.
               table.B0(id)
               for (marker in value as ArrayList<*>) {
                   table.H0(marker)
               }
          }
        }
      }
  }
