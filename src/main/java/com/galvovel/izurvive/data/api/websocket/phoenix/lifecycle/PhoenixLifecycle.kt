/*
 * Defines a lifecycle as a publisher of states: Started, Stopped with a reason, or Destroyed.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import org.reactivestreams.Publisher

interface PhoenixLifecycle : Publisher<PhoenixLifecycle.State> {

    sealed class State {
        object Started : State()

        data class Stopped(val reason: String) : State()

        object Destroyed : State()
    }
}
