/*
 * Runs a repository request in a coroutine on the main dispatcher, in a new scope for each call,
 * and returns it wrapped as a PendingResult.
 */
package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.coroutine.DeferredFutures
import w4.Repository
import w4.Request
import zd.PendingResult

class RequestExecutor(@JvmField val repository: Repository) {
    fun execute(request: Request): PendingResult {
        val scope = CoroutineScope(Dispatchers.Main)
        return DeferredFutures.toPendingResult(scope.async { repository.run(request) })
    }
}
