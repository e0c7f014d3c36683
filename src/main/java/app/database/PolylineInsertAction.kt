/*
 * Fills the eight parameters of a SqlStatement from one Polyline, using indices 0 to 7 in the
 * column order id, group_id, creator_membership_id, map_id, name, note, style, coordinates.
 */
package app.database

import functions.ActionHandler
import sql.SqlStatement

class PolylineInsertAction(
    val polyline: Polyline,
    val database: GroupDao,
    val kind: Int
) : ActionHandler {
    override fun invoke(arg: Any?): Any? {
        // arg must be a SqlStatement; anything else throws ClassCastException before any value is
        // bound.
        val statement = arg as SqlStatement
        when (kind) {
            0 -> {
                statement.bindLong(0, polyline.id)
                statement.bindLong(1, polyline.group_id)
                statement.bindLong(2, polyline.creator_membership_id)
                statement.bindLong(3, polyline.map_id)
                statement.bindString(4, polyline.name)
                statement.bindString(5, polyline.note)
                // style and coordinates are stored as text: database.password must be a
                // RepositoryPair, and each encoder's result must be a String or the cast throws.
                val encoders = database.password as RepositoryPair
                statement.bindString(6, encoders.dao.encode(polyline.style) as String)
                statement.bindString(7, encoders.cache.encodeList(polyline.coordinates) as String)
            }
            else -> {
                statement.bindLong(0, polyline.id)
                statement.bindLong(1, polyline.group_id)
                statement.bindLong(2, polyline.creator_membership_id)
                statement.bindLong(3, polyline.map_id)
                statement.bindString(4, polyline.name)
                statement.bindString(5, polyline.note)
                val encoders = database.password as RepositoryPair
                statement.bindString(6, encoders.dao.encode(polyline.style) as String)
                statement.bindString(7, encoders.cache.encodeList(polyline.coordinates) as String)
            }
        }
        return ll.y_2.a
    }
}
