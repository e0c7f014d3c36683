package com.galvovel.izurvive.util

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    /**
     * Skips the callback for an already handled event or null content.
     */
    override fun onChanged(event: Event<out T>) {
        event.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
