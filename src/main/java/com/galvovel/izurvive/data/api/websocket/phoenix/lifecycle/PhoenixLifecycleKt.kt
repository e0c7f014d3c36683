/*
 * Stopped values with different reasons count as equivalent; Started and Destroyed match only
 * themselves.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

fun PhoenixLifecycle.State.isStopped() =
    this is PhoenixLifecycle.State.Stopped

fun PhoenixLifecycle.State.isEquivalentState(
    other: PhoenixLifecycle.State
): Boolean =
    this == other || (isStopped() && other.isStopped())
