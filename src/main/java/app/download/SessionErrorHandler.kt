/*
 * Helpers that handle results and errors inside flows. reportError logs a failed read and replaces
 * it with empty Preferences. mapResult unwraps a Result or stops, mapFailure publishes a
 * termination cause as a Failure, and emitMerged flattens several flows concurrently.
 */
package app.download

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.flow2.Failure
import app.flow2.Result
import app.flow2.ValueBox
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge

internal object SessionErrorHandler {
    suspend fun reportError(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        // The log tag names a sessions repository, though the helper is shared here.
        Log.e("FirebaseSessionsRepo", "Error reading stored session data.", cause)
        // Emitting empty Preferences lets the collector go on with no stored data instead of
        // failing.
        collector.emit(emptyPreferences())
    }

    /** Emits a successful value and goes on; stops on a failure, rethrowing its cause if it has one. */
    suspend fun mapResult(
        collector: FlowCollector<Any?>,
        result: Result,
    ): Boolean =
        when (result) {
            is ValueBox -> {
                collector.emit(result.value)
                true
            }
            is Failure -> {
                // A Failure with a cause throws that cause to the collector's caller. One without
                // a cause returns false, so the caller can stop quietly.
                result.cause?.let { throw it }
                false
            }
        }

    suspend fun mapFailure(
        state: MutableSharedFlow<Result>,
        cause: Throwable?,
    ) {
        // A null cause means normal completion, so nothing is emitted.
        cause?.let { state.emit(Failure(cause = it)) }
    }

    @OptIn(FlowPreview::class)
    suspend fun <T, R> emitMerged(
        collector: FlowCollector<R>,
        items: List<T>,
        transform: suspend (T) -> Flow<R>,
    ) {
        // flatMapMerge collects the inner flows concurrently, so their values can interleave and
        // do not follow list order.
        collector.emitAll(items.asFlow().flatMapMerge(transform = transform))
    }
}
