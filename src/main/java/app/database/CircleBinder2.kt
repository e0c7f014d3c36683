/*
 * Binds one Position into a prepared SqlStatement at indexes 0 to 10: ids, name and note,
 * coordinates, and style, type and skin. Style, type and skin are first converted by adapters
 * reached through the GroupDao's password SessionHolder. Both variant branches bind identical
 * values in the same order, so every variant produces the same bindings. It returns Unit to
 * satisfy the ActionHandler contract.
 */
package app.database

import app.binding.ViewBindingHolder
import app.geo.GeoMath
import app.locator.SourceLocator
import app.session.SessionHolder
import app.sql.SqlStatement
import app.util.ActionHandler

class CircleBinder2(
    val row: Position,
    val queries: GroupDao,
    private val variant: Int,
) : ActionHandler {
    override fun invoke(statement: Any?): Any {
        // The cast throws ClassCastException if the driver passes anything other than an
        // SqlStatement, including null.
        val s = statement as SqlStatement
        when (variant) {
            0 -> {
                val c = row
                s.bindLong(0, c.id)
                s.bindLong(1, c.groupId)
                s.bindLong(2, c.creatorMembershipId)
                s.bindLong(3, c.mapId)
                s.bindString(4, c.name)
                s.bindString(5, c.note)
                val d = queries
                // The style is turned into JSON text by the SourceLocator held in the session's
                // store. The result is cast to String?, so a null result passes the cast.
                s.bindString(6, ((d.password as SessionHolder).store as SourceLocator).toJson2(c.style) as String?)
                s.bindDouble(7, c.lat)
                s.bindDouble(8, c.lng)
                val e = d.password as SessionHolder
                // Type and skin are both encoded to Long values. They use two different objects
                // held on the same SessionHolder: GeoMath for type and ViewBindingHolder for skin.
                s.bindLong(9, (e.extra as GeoMath).encodeType(c.type) as Long?)
                s.bindLong(10, (e.target as ViewBindingHolder).encodeSkin(c.skin) as Long?)
            }
            else -> {
                val c = row
                s.bindLong(0, c.id)
                s.bindLong(1, c.groupId)
                s.bindLong(2, c.creatorMembershipId)
                s.bindLong(3, c.mapId)
                s.bindString(4, c.name)
                s.bindString(5, c.note)
                val d = queries
                s.bindString(6, ((d.password as SessionHolder).store as SourceLocator).toJson2(c.style) as String?)
                s.bindDouble(7, c.lat)
                s.bindDouble(8, c.lng)
                val e = d.password as SessionHolder
                s.bindLong(9, (e.extra as GeoMath).encodeType(c.type) as Long?)
                s.bindLong(10, (e.target as ViewBindingHolder).encodeSkin(c.skin) as Long?)
            }
        }
        return Unit
    }
}
