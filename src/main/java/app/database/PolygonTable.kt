/*
 * Implements the l_2 overrides for the polygon table: reading a marker's id, inserting, upserting,
 * deleting by id or by group, building the visible-markers query and registering a listener. Each
 * write runs raw SQL on the driver with a fixed statement identifier, then passes that same
 * identifier to Q0.
 */
package app.database

import androidx.fragment.app.l_2
import app.callback.Callback
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.deferred.LongArgFunction
import app.map.LambdaDispatcher
import kotlinx.coroutines.CoroutineDispatcher

class PolygonTable(private val polygonQueries: GroupQueries, dispatcher: CoroutineDispatcher) : l_2(dispatcher) {

    /**
     * Throws ClassCastException if o is not a Polygon.
     */
    override fun F0(o: Any?): Long {
        val marker = o as Polygon
        return marker.id
    }

    /**
     * A plain INSERT, unlike I0's INSERT OR REPLACE. StatementBinder calls it for each marker
     * after B0 has cleared the group. The eight placeholders match the count 8 given to execute.
     */
    override fun H0(o: Any?) {
        val marker = o as Polygon
        (polygonQueries.b as SqlDriver).execute(
            1833158415,
            "INSERT INTO polygon (id, group_id, creator_membership_id, map_id, name, note, style, coordinates)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            8,
            PolygonBinder(marker, polygonQueries, 1)
        )
        polygonQueries.Q0(1833158415, Callback(19))
    }

    override fun I0(o: Any?) {
        val marker = o as Polygon
        (polygonQueries.b as SqlDriver).execute(
            -1958631820,
            "INSERT OR REPLACE INTO polygon (id, group_id, creator_membership_id, map_id, name, note, style, coordinates)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            8,
            PolygonBinder(marker, polygonQueries, 0)
        )
        polygonQueries.Q0(-1958631820, Callback(17))
    }

    override fun A0(id: Long) {
        (polygonQueries.b as SqlDriver).execute(2139893725, "DELETE FROM polygon\nWHERE id = ?", 1, LongArgFunction(id, 8))
        polygonQueries.Q0(2139893725, Callback(18))
    }



    /**
     * Removes every polygon of the group. StatementBinder runs this before re-inserting a group's
     * list.
     */
    override fun B0(groupId: Long) {
        (polygonQueries.b as SqlDriver).execute(1441376652, "DELETE FROM polygon\nWHERE group_id = ?", 1, LongArgFunction(groupId, 9))
        polygonQueries.Q0(1441376652, Callback(20))
    }

    /**
     * Rows are mapped by MarkerFactory kind 0, so the query yields PolygonMarker objects.
     */
    override fun j1(groupId: Long): Query<*> {
        val mapper = MarkerFactory(this, 0)
        return VisibleMarkersQuery(polygonQueries, groupId, LambdaDispatcher(22, mapper, polygonQueries), 1)
    }

    override fun k1(listener: (Any?) -> Unit) {
        com.bumptech.glide.d_2.E(polygonQueries, listener)
    }
}
