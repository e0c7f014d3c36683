package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Neither lambda holds state, so one instance serves every caller.
 */
object DelayedCheck {
    // Waits a quarter of a second
    val pause: suspend CoroutineScope.() -> Unit = {
        delay(250L)
    }

    // True when the given count is above zero
    val isPositive: suspend (Int) -> Boolean = { it > 0 }
}
