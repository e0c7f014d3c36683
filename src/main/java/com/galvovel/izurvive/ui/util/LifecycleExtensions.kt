/*
 * Turns a Lifecycle's ON_RESUME events into a Flow of Unit. The observer is added when collection
 * starts and removed when the collector cancels.
 */
package com.galvovel.izurvive.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Lifecycle.toResumedFlow(): Flow<Unit> = callbackFlow {
    val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            trySend(Unit)
        }
    }

    // A lifecycle that is already resumed replays ON_RESUME to a new observer, so collection then
    // emits once at once.
    addObserver(observer)

    awaitClose {
        removeObserver(observer)
    }
}
