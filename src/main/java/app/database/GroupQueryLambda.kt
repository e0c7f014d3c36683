/*
 * One ActionHandler with three behaviours chosen by kind. Kind 0 emits "user" to the handler it is
 * given. Kind 1 returns the Group's isLegacy result. Any other kind returns the Group's name
 * lowercased.
 */
package app.database

import app.util.ActionHandler
import com.galvovel.izurvive.model.Group

class GroupQueryLambda(
    private val kind: Int,
) : ActionHandler {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val emit = input as ActionHandler
                emit.invoke("user")
                return Unit
            }
            1 -> {
                val group = input as Group
                return group.isLegacy()
            }
            else -> {
                val group = input as Group
                // The !! throws NullPointerException when the group has no name.
                return group.name!!.lowercase()
            }
        }
    }
}
