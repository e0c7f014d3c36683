/*
 * Turns broadcasts that match a filter into an Observable of intents. Each subscription registers
 * its own receiver, which is unregistered when that subscription is disposed.
 */
package com.galvovel.izurvive.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RxBroadcast {
    companion object Factory {
        fun observeIntents(context: Context, intentFilter: IntentFilter): Observable<Intent> {
            return Observable.create { emitter ->
                subscribeBroadcast(context, intentFilter, emitter)
            }
        }

        private fun subscribeBroadcast(context: Context, intentFilter: IntentFilter, emitter: ObservableEmitter<Intent>) {
            val broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Each matching intent is pushed downstream on the thread delivering the
                    // broadcast.
                    emitter.onNext(intent)
                }
            }

            // The cancellable is set before registering, so disposal unregisters this receiver.
            // The stream never completes on its own.
            emitter.setCancellable { unregisterBroadcastReceiver(context, broadcastReceiver) }

            context.registerReceiver(broadcastReceiver, intentFilter)
        }

        private fun unregisterBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
            context.unregisterReceiver(broadcastReceiver)
        }
    }
}
