/*
 * Wraps a stream of lifecycle states as a PhoenixLifecycle and merges several lifecycles into one.
 * combineWith timestamps each source on the shared scheduler. Whenever any source emits, it
 * reduces the latest value of every source with combine(), which picks the earliest Stopped, else
 * Destroyed, else Started.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Timed
import org.reactivestreams.Publisher

class PhoenixFlowableLifecycle(
    private val flowable: Flowable<PhoenixLifecycle.State>,
    private val scheduler: Scheduler
) : PhoenixLifecycle, Publisher<PhoenixLifecycle.State> by flowable {

    fun combineWith(vararg others: PhoenixLifecycle): PhoenixLifecycle {

        val flowables: MutableList<Flowable<Timed<PhoenixLifecycle.State>>> = listOf(
            this,
            *others
        )
            .map { lifecycle: PhoenixLifecycle ->
                Flowable
                    .fromPublisher(lifecycle)
                    .timestamp(scheduler)
            }
            .toMutableList()

        // combineLatest passes the combiner an Array of Any, so each element is cast back to its
        // timed state.
        fun Array<out Any>.toFlowables(): List<Timed<PhoenixLifecycle.State>> = map {
            @Suppress("UNCHECKED_CAST")
            it as Timed<PhoenixLifecycle.State>
        }

        // The combined stream emits nothing until every source has emitted at least once.
        val combined = Flowable
            .combineLatest(flowables) { it.toFlowables() }
            .map(List<Timed<PhoenixLifecycle.State>>::combine)

        return PhoenixFlowableLifecycle(
            combined,
            scheduler
        )
    }
}
