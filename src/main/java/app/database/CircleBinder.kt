/*
 * Binds a Circle's ten fields, in declaration order, to parameters 0 to 9 of a SQLDelight prepared
 * statement, as a (SqlPreparedStatement) -> Unit binder.
 */
package app.database

import app.binding.ViewBindingHolder
import app.cash.sqldelight.db.SqlPreparedStatement

class CircleBinder(

        val circle: Circle,
        val database: GroupDao,
        val kind: Int

) : (SqlPreparedStatement) -> Unit {

    override fun invoke(statement: SqlPreparedStatement) {

        statement.bindLong(0, circle.id)
        statement.bindLong(1, circle.group_id)
        // A null creator membership id is passed straight to the binder.
        statement.bindLong(2, circle.creator_membership_id)
        statement.bindLong(3, circle.map_id)
        statement.bindString(4, circle.name)
        statement.bindString(5, circle.note)
        // The style is stored as JSON text. The GroupDao's password must be a ViewBindingHolder
        // whose delegate is another ViewBindingHolder holding a Gson, or a cast throws here.
        statement.bindString(6, ((database.password as ViewBindingHolder).delegate as ViewBindingHolder).toJson(circle.style))
        statement.bindDouble(7, circle.lat)
        statement.bindDouble(8, circle.lng)
        statement.bindDouble(9, circle.radius)

    }

}
