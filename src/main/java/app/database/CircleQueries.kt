/*
 * Runs writes against the circle table through the GroupDao's Driver: deletes by id or by
 * group_id, a plain insert and an insert-or-replace. After each write it calls Q0 with the same
 * statement number and a callback that emits "circle". The inserts bind their ten parameters
 * through CircleBinder, using variant 0 or 1. j1 is the read path: it wraps a map id in a
 * VisibleMarkersQuery whose rows are mapped by CircleMapper.
 */
package app.database

import androidx.fragment.app.l_2
import app.map.selection.SelectionSource
import app.sql.Driver
import app.util.ActionHandler

class CircleQueries(
    private val database: GroupDao,
    driver: to.v_2,
) : l_2(driver) {
    override fun A0(id: Long) {
        (this.database.b as Driver).execute(-842000509, """DELETE FROM circle
WHERE id = ?""") {
            bindLong(0, id)
        }
        // Q0 runs only after execute returns and receives the same number as that statement. Its
        // callback names the one table this write changed.
        this.database.Q0(-842000509, { emit ->
            emit("circle")
        })
    }

    override fun B0(group_id: Long) {
        (this.database.b as Driver).execute(263781542, """DELETE FROM circle
WHERE group_id = ?""") {
            bindLong(0, group_id)
        }
        this.database.Q0(263781542, { emit ->
            emit("circle")
        })
    }

    /**
     * The key for an item is its id.
     */
    override fun F0(newItem: Any): Long {
        val circle = newItem as Circle
        return circle.id
    }

    override fun H0(item: Any) {
        val circle = item as Circle
        (this.database.b as Driver).execute(672125457, """INSERT INTO circle (id, group_id, creator_membership_id, map_id, name, note, style, lat, lng, radius)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", CircleBinder(circle, this.database, 0))
        this.database.Q0(672125457, { emit ->
            emit("circle")
        })
    }

    /**
     * If the new row conflicts on a unique key, the existing row is replaced rather than the
     * insert failing as it can in H0.
     */
    override fun I0(item: Any) {
        val circle = item as Circle
        (this.database.b as Driver).execute(156423008, """INSERT OR REPLACE INTO circle (id, group_id, creator_membership_id, map_id, name, note, style, lat, lng, radius)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", CircleBinder(circle, this.database, 1))
        this.database.Q0(156423008, { emit ->
            emit("circle")
        })
    }

    override fun k1(handler: ActionHandler) {
        com.bumptech.glide.d_2.E(this.database, handler)
    }

    override fun j1(map_id: Long): SelectionSource {
        val mapper = CircleMapper()
        // One CircleMapper is created per call and reused for every cursor row. Each row is mapped
        // with the same GroupDao.
        return VisibleMarkersQuery(this.database, map_id, { cursor -> mapper.map(cursor, this.database) }, 0)
    }
}
