/*
 * Calls one group endpoint on owner.ginfoApi and returns its result: kind 0 deletes, 1 joins, and
 * any other value leaves, passing delayMillis each time.
 */
package app.group

import auth.ApiService

class DelayCoroutine(private val owner: GroupRepository, private val delayMillis: Long, private val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api: ApiService = owner.ginfoApi
        return when (kind) {
            0 -> api.deleteGroup(delayMillis)
            1 -> api.joinGroup(delayMillis)
            else -> api.leaveGroup(delayMillis)
        }
    }
}
