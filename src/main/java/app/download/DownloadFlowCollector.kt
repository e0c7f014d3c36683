/*
 * Picks the flow that matches a DownloadState and forwards all of its values to a collector. Idle
 * sends nothing. Waiting and result states hand off to awaitTimeout and emitResult. An active
 * download runs progress polling through takeUntilCompleted, together with a completion signal
 * built from DOWNLOAD_COMPLETE broadcasts.
 */
package app.download

import android.content.IntentFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Switches to the flow that matches the latest download state.
 *
 * For an active download it polls progress and listens for the download completion broadcast.
 */
internal class DownloadFlowCollector(
    private val options: DownloadOptions,
    private val timeout: Long,
) {
    /**
     * emitAll collects the chosen flow to its end, so this call suspends until that flow
     * completes.
     */
    suspend fun collectState(collector: FlowCollector<Any?>, state: DownloadState) {
        val updates: Flow<Any?> = when (state) {
            is IdleState -> emptyFlow()
            is WaitingState -> flow { awaitTimeout(timeout) }
            is ResultState -> flow { emitResult(state) }
            is ActiveState -> {
                // These flows are cold, so no polling happens and no receiver is registered until
                // emitAll collects them.
                val progress = flow { pollProgress(options, timeout) }
                val filter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                val context = options.context
                val broadcasts = callbackFlow { receiveBroadcasts(context, filter) }
                // Each broadcast becomes a plain true, so downstream learns only that completion
                // happened.
                val completed = DownloadCompletionFlow(broadcasts, timeout).map { true }
                // The leading null comes before any progress. distinctUntilChanged then drops
                // repeats, so a value polled twice in a row reaches the collector once.
                progress
                    .takeUntilCompleted(completed, options, timeout)
                    .onStart { emit(null) }
                    .distinctUntilChanged()
            }
        }
        collector.emitAll(updates)
    }
}
