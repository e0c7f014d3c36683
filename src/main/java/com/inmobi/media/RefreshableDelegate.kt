/*
 * A property delegate that returns a cached value at once and replaces it in the background with
 * the result of refreshLogic, launched on CoroutineScopes.scope. A read starts a refresh if none
 * was ever started, or on every read when alwaysRefresh is set, so the value returned may still be
 * the old one.
 */
package com.inmobi.media

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class RefreshableDelegate(
    @Volatile var value: Any?,
    private val refreshLogic: () -> Any?,
    val alwaysRefresh: Boolean = false,
    refreshImmediately: Boolean = false,
) : ReadOnlyProperty<Any?, Any?> {

    private var refreshed = false
    private val refreshStarted = AtomicBoolean(false)

    init {
        if (refreshImmediately)
            refresh()
    }

    // Starts a background refresh unless one is already running.
    fun refresh() {
        // The compare-and-set lets only one refresh run at a time; calls made while one is running
        // do nothing.
        if (refreshStarted.compareAndSet(false, true)) {
            refreshed = true
            CoroutineScopes.scope.launch {
                value = refreshLogic()
                refreshStarted.set(false)
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        if (alwaysRefresh || !refreshed)
            refresh()
        return value
    }
}
