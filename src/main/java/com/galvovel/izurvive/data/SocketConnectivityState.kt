package com.galvovel.izurvive.data

/**
 * A connection is needed only when one is required and none is active.
 */
data class SocketConnectivityState(
    val required: Boolean,
    val active: Boolean,
) {
    val isConnectionNeeded: Boolean
        get() = required && !active
}
