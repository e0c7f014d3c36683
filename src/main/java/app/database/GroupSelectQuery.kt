/*
 * Describes two read queries on a group by id, picked by kind: 0 asks whether a group_table row
 * exists, and any other kind selects the group from groupWithDetails. For each kind, addListener
 * and removeListener use the same table names: one table for the existence check and four for the
 * detail query. createQuery hands the caller's handler and a c0_2 wrapping this object to
 * Database.query.
 */
package app.database

import functions.ActionHandler
import listeners.Listener
import query.BaseQuery
import results.Query
import sql.Database

class GroupSelectQuery(
    val database: GroupDao,
    val groupId: Long,
    mapper: ActionHandler,
    val kind: Int
) : BaseQuery(mapper) {
    override fun addListener(listener: Listener) {
        when (kind) {
            0 -> {
                val db = database.b as Database
                db.addListener(arrayOf("group_table"), listener)
            }
            else -> {
                val db = database.b as Database
                // Keep this array identical to the one in removeListener, so that a listener is
                // unregistered from every table it was added to.
                db.addListener(arrayOf("group_table", "group_membership", "user", "group_invite_token"), listener)
            }
        }
    }

    override fun createQuery(query: ActionHandler): Query {
        return when (kind) {
            0 -> {
                val db = database.b as Database
                // EXISTS only tests whether the inner SELECT yields a row, so neither its column
                // list nor LIMIT 1 changes the result; the single placeholder is the group id.
                db.query(
                    774065670,
                    "SELECT EXISTS (\n  SELECT group_table.id, group_table.name, group_table.password, group_table.legacy, group_table.enabled, group_table.color\n  FROM group_table\n  WHERE id = ?\n  LIMIT 1\n)",
                    query,
                    1,
                    kotlin.jvm.internal.c0_2(20, this)
                )
            }
            else -> {
                val db = database.b as Database
                db.query(
                    -451450869,
                    "SELECT groupWithDetails.id, groupWithDetails.name, groupWithDetails.password, groupWithDetails.legacy, groupWithDetails.enabled, groupWithDetails.color, groupWithDetails.membership_id, groupWithDetails.membership_role, groupWithDetails.user_id, groupWithDetails.user_name, groupWithDetails.user_tag, groupWithDetails.invite_token, groupWithDetails.invite_default_membership_role\nFROM groupWithDetails\nWHERE id = ?",
                    query,
                    1,
                    kotlin.jvm.internal.c0_2(21, this)
                )
            }
        }
    }

    override fun removeListener(listener: Listener) {
        when (kind) {
            0 -> {
                val db = database.b as Database
                db.removeListener(arrayOf("group_table"), listener)
            }
            else -> {
                val db = database.b as Database
                db.removeListener(arrayOf("group_table", "group_membership", "user", "group_invite_token"), listener)
            }
        }
    }

    /**
     * Any nonzero kind reports selectById, matching the else branches above.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> "Group.sq:existsGroup"
            else -> "Group.sq:selectById"
        }
    }
}
