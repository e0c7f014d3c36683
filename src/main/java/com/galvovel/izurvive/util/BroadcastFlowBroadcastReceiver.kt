/*
 * Forwards each received Intent into a ProducerScope channel. It tries a non-blocking send first,
 * and if that fails it blocks the receiver thread until a suspending send completes.
 */
package com.galvovel.izurvive.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.runBlocking

class BroadcastFlowBroadcastReceiver(private val producerScope: ProducerScope<Intent?>) : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val scope = producerScope
    val result = scope.trySend(intent)
    if (!result.isFailure)
      return

    runBlocking {
      scope.send(intent)
    }
  }
}
