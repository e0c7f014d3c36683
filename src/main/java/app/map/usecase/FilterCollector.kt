/*
 * Converts emissions about one entitlement: a Boolean becomes that entitlement or null, and a set
 * becomes whether it contains the entitlement, then passes the result to the wrapped collector.
 */
package app.map.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector<T>(
    private val upstream: FlowCollector<EntitlementType?>,
    private val value: EntitlementType,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Boolean throws ClassCastException.
        val entitlement = if (value as Boolean) this.value else null
        upstream.emit(entitlement)
    }
}

// Emits whether the received set holds the entitlement.
internal class EntitlementSetCollector<T>(
    private val upstream: FlowCollector<Boolean>,
    private val value: EntitlementType,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as Set<*>).contains(this.value))
    }
}
