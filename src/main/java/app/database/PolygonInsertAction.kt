/*
 * Binds one Polygon to the eight parameters of the SqlStatement passed to invoke, in the order id,
 * group_id, creator_membership_id, map_id, name, note, style, coordinates. The two object-valued
 * fields are first turned into strings by the encoders in database.password, which must be a
 * RepositoryPair.
 */
package app.database

import functions.ActionHandler
import sql.SqlStatement

class PolygonInsertAction(
    val polygon: Polygon,
    val database: GroupDao,
    val kind: Int
) : ActionHandler {
    override fun invoke(arg: Any?): Any? {
        val statement = arg as SqlStatement
        // Both kinds bind the same values in the same order, so kind does not change the result.
        when (kind) {
            0 -> {
                statement.bindLong(0, polygon.id)
                statement.bindLong(1, polygon.group_id)
                // The three nullable fields are passed through as they are, null included.
                statement.bindLong(2, polygon.creator_membership_id)
                statement.bindLong(3, polygon.map_id)
                statement.bindString(4, polygon.name)
                statement.bindString(5, polygon.note)
                val encoders = database.password as RepositoryPair
                statement.bindString(6, encoders.dao.encode(polygon.style) as String)
                statement.bindString(7, encoders.cache.encodeList(polygon.coordinates) as String)
            }
            else -> {
                statement.bindLong(0, polygon.id)
                statement.bindLong(1, polygon.group_id)
                statement.bindLong(2, polygon.creator_membership_id)
                statement.bindLong(3, polygon.map_id)
                statement.bindString(4, polygon.name)
                statement.bindString(5, polygon.note)
                val encoders = database.password as RepositoryPair
                statement.bindString(6, encoders.dao.encode(polygon.style) as String)
                statement.bindString(7, encoders.cache.encodeList(polygon.coordinates) as String)
            }
        }
        return ll.y_2.a
    }
}
