/*
 * A SQLDelight Query for the markers of one map whose group is enabled; kind picks the table: 0
 * circle, 1 polygon, 2 polyline, any other value position. Every method casts holder to GroupDao
 * and its database to SqlDriver, so both must hold those types. The listener methods watch the
 * marker table and group_table, group_membership and user, the same tables the SELECT reads. A
 * change reported on any of them reaches the listener, which can then run the query again through
 * execute.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The mapper turns one cursor row into T; Query's own executeAs… calls pass it through execute.
 */
class VisibleMarkersQuery<T : Any>(
    val holder: androidx.fragment.app.l_2,
    val mapId: Long,
    mapper: (SqlCursor) -> T,
    val kind: Int
) : Query<T>(mapper) {

    /**
     * removeListener uses the same table list for each kind, so a listener leaves exactly the
     * tables it joined.
     */
    override fun addListener(listener: Query.Listener) = when (kind) {

        // Example: with kind 0, a change reported for the user table also notifies this listener,
        // since creator names come from it.
        0 -> ((holder as GroupDao).database as SqlDriver).addListener("circle", "group_table", "group_membership", "user", listener = listener)

        1 -> ((holder as GroupDao).database as SqlDriver).addListener("polygon", "group_table", "group_membership", "user", listener = listener)

        2 -> ((holder as GroupDao).database as SqlDriver).addListener("polyline", "group_table", "group_membership", "user", listener = listener)

        else -> ((holder as GroupDao).database as SqlDriver).addListener("position", "group_table", "group_membership", "user", listener = listener)

    }

    /**
     * The first argument is the statement identifier the driver can use to cache the compiled
     * statement; each kind has its own, so the four SQL texts never share one.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {

        // The INNER JOIN plus the enabled = 1 filter drop circles of missing or disabled groups.
        // The LEFT JOINs keep circles without a creator and leave the creator_* columns null.
        // Columns 0 to 9 follow Circle's field order, group_table takes 10 to 15 and the creator
        // columns 16 to 19.
        0 -> ((holder as GroupDao).database as SqlDriver).executeQuery(
                -1122087352,
                """
                |SELECT circle.id, circle.group_id, circle.creator_membership_id, circle.map_id, circle.name, circle.note, circle.style, circle.lat, circle.lng, circle.radius, group_table.id, group_table.name, group_table.password, group_table.legacy, group_table.enabled, group_table.color, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
                |FROM circle
                |INNER JOIN group_table ON circle.group_id = group_table.id
                |LEFT JOIN group_membership ON circle.creator_membership_id = group_membership.id
                |LEFT JOIN user ON group_membership.user_id = user.id
                |WHERE group_table.enabled = 1 AND circle.map_id = ?
                """.trimMargin(),
                mapper,

                parameters = 1

        ) {

            // The one ? placeholder is bound at index 0, matching parameters = 1.
            bindLong(0, mapId)

        }

        // Polygons have 8 marker columns, with coordinates in place of lat, lng and radius, so
        // group_table columns start at index 8 and creator columns at 14.
        1 -> ((holder as GroupDao).database as SqlDriver).executeQuery(
            1873742704,
"""
|SELECT polygon.id, polygon.group_id, polygon.creator_membership_id, polygon.map_id, polygon.name, polygon.note, polygon.style, polygon.coordinates, group_table.id, group_table.name, group_table.password, group_table.legacy, group_table.enabled, group_table.color, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
|FROM polygon
|INNER JOIN group_table ON polygon.group_id = group_table.id
|LEFT JOIN group_membership ON polygon.creator_membership_id = group_membership.id
|LEFT JOIN user ON group_membership.user_id = user.id
|WHERE group_table.enabled = 1 AND polygon.map_id = ?
        """.trimMargin(),
            mapper,

            parameters = 1

        ) {

            bindLong(0, mapId)

        }

        // Polylines use the same column layout as polygons.
        2 -> ((holder as GroupDao).database as SqlDriver).executeQuery(
            533029832,
"""
|SELECT polyline.id, polyline.group_id, polyline.creator_membership_id, polyline.map_id, polyline.name, polyline.note, polyline.style, polyline.coordinates, group_table.id, group_table.name, group_table.password, group_table.legacy, group_table.enabled, group_table.color, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
|FROM polyline
|INNER JOIN group_table ON polyline.group_id = group_table.id
|LEFT JOIN group_membership ON polyline.creator_membership_id = group_membership.id
|LEFT JOIN user ON group_membership.user_id = user.id
|WHERE group_table.enabled = 1 AND polyline.map_id = ?
        """.trimMargin(),
            mapper,

            parameters = 1

        ) {

            bindLong(0, mapId)

        }

        else -> ((holder as GroupDao).database as SqlDriver).executeQuery(
            -1337649944,
"""
|SELECT position.id, position.group_id, position.creator_membership_id, position.map_id, position.name, position.note, position.style, position.lat, position.lng, position.type, position.skin, group_table.id, group_table.name, group_table.password, group_table.legacy, group_table.enabled, group_table.color, group_membership.role AS creator_membership_role, group_membership.user_id AS creator_user_id, user.name AS creator_user_name, user.tag AS creator_user_tag
|FROM position
|INNER JOIN group_table ON position.group_id = group_table.id
|LEFT JOIN group_membership ON position.creator_membership_id = group_membership.id
|LEFT JOIN user ON group_membership.user_id = user.id
|WHERE group_table.enabled = 1 AND position.map_id = ?
        """.trimMargin(),
            mapper,

            parameters = 1

        ) {

            // Positions have 11 marker columns (lat, lng, type, skin), so group_table columns
            // start at index 11 and creator columns at 17.
            bindLong(0, mapId)

        }

    }

    /**
     * Detaches the listener from the same four tables that addListener used for this kind.
     */
    override fun removeListener(listener: Query.Listener) = when (kind) {

        0 -> ((holder as GroupDao).database as SqlDriver).removeListener("circle", "group_table", "group_membership", "user", listener = listener)

        1 -> ((holder as GroupDao).database as SqlDriver).removeListener("polygon", "group_table", "group_membership", "user", listener = listener)

        2 -> ((holder as GroupDao).database as SqlDriver).removeListener("polyline", "group_table", "group_membership", "user", listener = listener)

        else -> ((holder as GroupDao).database as SqlDriver).removeListener("position", "group_table", "group_membership", "user", listener = listener)

    }

    /**
     * Labels the query by its .sq file and query name; any kind outside 0 to 2 is reported as the
     * position query, as in the else branches above.
     */
    override fun toString() = when (kind) {

        0 -> "CircleMarker.sq:selectVisibleCirclesForMap"

        1 -> "PolygonMarker.sq:selectVisiblePolygonsForMap"

        2 -> "PolylineMarker.sq:selectVisiblePolylinesForMap"

        else -> "PositionMarker.sq:selectVisiblePositionsForMap"

    }

}
