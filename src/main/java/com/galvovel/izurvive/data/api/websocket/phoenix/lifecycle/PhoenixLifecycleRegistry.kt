package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import io.reactivex.processors.BehaviorProcessor
import org.reactivestreams.Subscriber

/**
 * Takes states as a Subscriber and hands the latest one to every subscriber. Equivalent states in a
 * row are emitted once.
 */
class PhoenixLifecycleRegistry(
    private val processor: BehaviorProcessor<PhoenixLifecycle.State> = BehaviorProcessor.create()
) : PhoenixLifecycle, Subscriber<PhoenixLifecycle.State> by processor {

    override fun subscribe(subscriber: Subscriber<in PhoenixLifecycle.State>) {
        processor
            .onBackpressureLatest()
            .distinctUntilChanged { previous, next -> previous.isEquivalentState(next) }
            .subscribe(subscriber)
    }
}
