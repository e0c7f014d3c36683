/*
 * Performs one step of deleting a group, chosen by kind: binding a statement's parameters, running
 * four DELETE statements for the group's rows, or handing a kind-1 action to d_2.E and then
 * clearing the shape tables by group id. value is cast to a different type in each kind (a String,
 * a GroupDao or a GroupRepository), so the constructor arguments must match the kind or invoke
 * throws ClassCastException.
 */
package app.database

import app.deferred.LongArgFunction
import events.GroupChangeListener
import functions.ActionHandler
import sql.Database
import sql.SqlStatement

// kind 0 binds a string and the group id, 1 deletes the group's own rows,
// any other kind deletes the group together with all of its map shapes.
class GroupDeleteAction(
    val value: Any,
    val groupId: Long,
    val kind: Int
) : ActionHandler {
    /**
     * arg is read only by kind 0, where it must be a SqlStatement; the other kinds ignore it.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val statement = arg as SqlStatement
                statement.bindString(0, value as String)
                statement.bindLong(1, groupId)
            }
            1 -> {
                val dao = value as GroupDao
                val db = dao.b as Database
                db.execute(1714362376, "DELETE FROM group_table\n  WHERE id = ?", LongArgFunction(groupId, 6))
                // This runs while group_membership still holds this group's rows, because the
                // subquery finds users by joining on m.group_id; deleting the memberships first
                // would leave it nothing to match.
                db.execute(1714362377, "DELETE FROM user\n  WHERE id IN (\n    SELECT u.id FROM user u\n    INNER JOIN group_membership m ON m.user_id = u.id WHERE m.group_id = ? AND NOT EXISTS (SELECT 1 FROM user INNER JOIN group_membership ON group_membership.user_id = u.id WHERE group_membership.group_id != ?)\n  )", LongArgFunction(groupId, 7))
                db.execute(1714362378, "DELETE FROM group_membership\n  WHERE group_id = ?", LongArgFunction(groupId, 4))
                db.execute(1714362379, "DELETE FROM group_invite_token\n  WHERE group_id = ?", LongArgFunction(groupId, 5))
            }
            else -> {
                val scope = value as GroupRepository
                val groupQueries = scope.groupQueries
                // The kind-1 action is built on groupQueries, so groupQueries must also be a
                // GroupDao for that action's cast to succeed.
                com.bumptech.glide.d_2.E(groupQueries, GroupDeleteAction(groupQueries, groupId, 1))
                groupQueries.Q0(1852061207, GroupChangeListener(15))
                // From here on, each shape table is cleared by group_id and then passed to Q0 with
                // the same integer that its execute call used.
                val positionQueries = scope.positionQueries
                (positionQueries.b as Database).execute(
                    1131389940,
                    "DELETE FROM position\nWHERE group_id = ?",
                    LongArgFunction(groupId, 12)
                )
                positionQueries.Q0(1131389940, GroupChangeListener(25))
                val polylineQueries = scope.polylineQueries
                (polylineQueries.b as Database).execute(
                    -1196934266,
                    "DELETE FROM polyline\nWHERE group_id = ?",
                    LongArgFunction(groupId, 10)
                )
                polylineQueries.Q0(-1196934266, GroupChangeListener(23))
                val polygonQueries = scope.polygonQueries
                (polygonQueries.b as Database).execute(
                    1441376652,
                    "DELETE FROM polygon\nWHERE group_id = ?",
                    LongArgFunction(groupId, 9)
                )
                polygonQueries.Q0(1441376652, GroupChangeListener(20))
                val legacyGroupQueries = scope.legacyGroupQueries
                (legacyGroupQueries.b as Database).execute(
                    263781542,
                    "DELETE FROM circle\nWHERE group_id = ?",
                    LongArgFunction(groupId, 2)
                )
                legacyGroupQueries.Q0(263781542, GroupChangeListener(2))
            }
        }
        return ll.y_2.a
    }
}
