/*
 * Derives a lifecycle from the stored groups: Started while at least one group exists, Stopped
 * otherwise. The upstream subscription is made only once, in init, on executionScheduler. It feeds
 * each mapped state into a registry, which serves every subscriber.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import com.galvovel.izurvive.data.database.LocalGroupDataSource
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.asObservable
import org.reactivestreams.Subscriber

class PhoenixGroupsExistLifecycle(
    groupDataSource: LocalGroupDataSource,
    private val executionScheduler: Scheduler
) : PhoenixLifecycle {

    private val registry: PhoenixLifecycleRegistry = PhoenixLifecycleRegistry()

    init {
        groupDataSource
            .getGroups()
            .asObservable()
            .subscribeOn(executionScheduler)
            .map { groups ->
                if (groups.isNotEmpty()) PhoenixLifecycle.State.Started else PhoenixLifecycle.State.Stopped("No groups present")
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe(registry)
    }

    override fun subscribe(subscriber: Subscriber<in PhoenixLifecycle.State>) {
        registry.subscribe(subscriber)
    }
}
