package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import io.reactivex.schedulers.Timed

/**
 * Destroyed does not count as stopped: it wins only when no lifecycle is stopped, so a list holding
 * only Started and Destroyed values yields Destroyed.
 */
fun List<Timed<PhoenixLifecycle.State>>.combine(): PhoenixLifecycle.State =
    earliestStoppedState()

// The earliest stopped state wins; without any stopped state the result is Destroyed if any
// lifecycle is destroyed, else Started.
private fun List<Timed<PhoenixLifecycle.State>>.earliestStoppedState(): PhoenixLifecycle.State =
    filter { it.value().isStopped() }
        .takeIf { it.isNotEmpty() }
        ?.minByOrNull(Timed<PhoenixLifecycle.State>::time)
        ?.value()
        ?: firstOrNull { it.value() == PhoenixLifecycle.State.Destroyed }?.value()
        ?: PhoenixLifecycle.State.Started
