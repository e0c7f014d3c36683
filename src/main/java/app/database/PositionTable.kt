/*
 * Handles the same l_2 overrides for the position table. Positions are written with a single lat
 * and lng plus type and skin instead of a coordinate list, so each insert binds eleven parameters.
 * As in the shape tables, each write calls Q0 with the identifier it gave the driver.
 */
package app.database

import androidx.fragment.app.l_2
import app.callback.Callback
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.deferred.LongArgFunction
import kotlinx.coroutines.CoroutineDispatcher

class PositionTable(private val positionQueries: GroupQueries, dispatcher: CoroutineDispatcher) : l_2(dispatcher) {

    /**
     * Throws ClassCastException if o is not a Position.
     */
    override fun F0(o: Any?): Long {
        val marker = o as Position
        return marker.id
    }

    /**
     * The eleven placeholders match the count 11 given to execute. Unlike I0, this fails instead
     * of replacing when a row conflicts.
     */
    override fun H0(o: Any?) {
        val marker = o as Position
        (positionQueries.b as SqlDriver).execute(
            477278083,
            "INSERT INTO position (id, group_id, creator_membership_id, map_id, name, note, style, lat, lng, type, skin)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            11,
            PositionBinder(marker, positionQueries, 1)
        )
        positionQueries.Q0(477278083, Callback(27))
    }

    override fun I0(o: Any?) {
        val marker = o as Position
        (positionQueries.b as SqlDriver).execute(
            -1714490752,
            "INSERT OR REPLACE INTO position (id, group_id, creator_membership_id, map_id, name, note, style, lat, lng, type, skin)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            11,
            PositionBinder(marker, positionQueries, 0)
        )
        positionQueries.Q0(-1714490752, Callback(26))
    }

    override fun A0(id: Long) {
        (positionQueries.b as SqlDriver).execute(1396138101, "DELETE FROM position\nWHERE id = ?", 1, LongArgFunction(id, 13))
        positionQueries.Q0(1396138101, Callback(28))
    }



    /**
     * Clears all positions of the group, as StatementBinder does before re-inserting a list.
     */
    override fun B0(groupId: Long) {
        (positionQueries.b as SqlDriver).execute(1131389940, "DELETE FROM position\nWHERE group_id = ?", 1, LongArgFunction(groupId, 12))
        positionQueries.Q0(1131389940, Callback(25))
    }

    /**
     * Rows are mapped by MarkerUpdateType rather than MarkerFactory.
     */
    override fun j1(groupId: Long): Query<*> {
        val mapper = MarkerUpdateType()
        return VisibleMarkersQuery(positionQueries, groupId, kotlin.jvm.internal.c0_2(mapper, positionQueries, 24), 3)
    }

    override fun k1(listener: (Any?) -> Unit) {
        com.bumptech.glide.d_2.E(positionQueries, listener)
    }
}
