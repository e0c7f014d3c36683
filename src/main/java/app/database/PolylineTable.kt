/*
 * Mirrors the polygon table for polylines: it reads ids, runs plain and replacing inserts, deletes
 * by id or by group, and builds the visible-markers query. Each raw statement goes to the driver
 * under a fixed identifier, which is then passed with a Callback to Q0.
 */
package app.database

import androidx.fragment.app.l_2
import app.callback.Callback
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.deferred.LongArgFunction
import app.map.LambdaDispatcher
import kotlinx.coroutines.CoroutineDispatcher

class PolylineTable(private val polylineQueries: GroupQueries, dispatcher: CoroutineDispatcher) : l_2(dispatcher) {

    /**
     * Throws ClassCastException if o is not a Polyline.
     */
    override fun F0(o: Any?): Long {
        val marker = o as Polyline
        return marker.id
    }

    /**
     * A plain INSERT binding eight parameters. This table pairs it with PolylineBinder kind 0,
     * whereas the polygon table uses kind 1 for its plain insert.
     */
    override fun H0(o: Any?) {
        val marker = o as Polyline
        (polylineQueries.b as SqlDriver).execute(
            1938811825,
            "INSERT INTO polyline (id, group_id, creator_membership_id, map_id, name, note, style, coordinates)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            8,
            PolylineBinder(marker, polylineQueries, 0)
        )
        polylineQueries.Q0(1938811825, Callback(21))
    }

    /**
     * INSERT OR REPLACE, so a row conflicting on a unique key is replaced instead of making the
     * statement fail.
     */
    override fun I0(o: Any?) {
        val marker = o as Polyline
        (polylineQueries.b as SqlDriver).execute(
            -89611936,
            "INSERT OR REPLACE INTO polyline (id, group_id, creator_membership_id, map_id, name, note, style, coordinates)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            8,
            PolylineBinder(marker, polylineQueries, 1)
        )
        polylineQueries.Q0(-89611936, Callback(22))
    }

    override fun A0(id: Long) {
        (polylineQueries.b as SqlDriver).execute(-1437295453, "DELETE FROM polyline\nWHERE id = ?", 1, LongArgFunction(id, 11))
        polylineQueries.Q0(-1437295453, Callback(24))
    }



    /**
     * Deletes all polylines of the group, as StatementBinder needs before it re-inserts a list.
     */
    override fun B0(groupId: Long) {
        (polylineQueries.b as SqlDriver).execute(-1196934266, "DELETE FROM polyline\nWHERE group_id = ?", 1, LongArgFunction(groupId, 10))
        polylineQueries.Q0(-1196934266, Callback(23))
    }

    /**
     * MarkerFactory kind 1 maps the rows, so the query yields PolylineMarker objects.
     */
    override fun j1(groupId: Long): Query<*> {
        val mapper = MarkerFactory(this, 1)
        return VisibleMarkersQuery(polylineQueries, groupId, LambdaDispatcher(23, mapper, polylineQueries), 2)
    }

    override fun k1(listener: (Any?) -> Unit) {
        com.bumptech.glide.d_2.E(polylineQueries, listener)
    }
}
