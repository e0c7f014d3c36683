package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Enables or disables [observer] in [dispatcher] as the lifecycle moves across [state].
 */
class StateChangeObserver(
    val dispatcher: ObserverRegistry,
    val state: Lifecycle.State,
    val observer: ObserverEntry
) : LifecycleEventObserver {

    /**
     * Only CREATED, STARTED and RESUMED have an event that reaches them. Any other state maps to
     * null, which no delivered event equals, so such a state is never enabled here.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        val callback = dispatcher.callback
        val observers = dispatcher.observers

        val stateEvent = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        if (event == stateEvent) {
            // On the event that reaches the state, enable the observer
            observers.add(observer)
            // Runs only after the set has changed, so the callback already sees the observer as
            // enabled.
            callback.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // If the lifecycle owner is destroyed, remove the observer, even if it wasn't enabled
            dispatcher.unregister(observer)
        } else if (event == androidx.lifecycle.m_2.a(state)) {
            // On the matching leaving event, disable the observer
            observers.remove(observer)
            callback.run()
        }
    }
}
