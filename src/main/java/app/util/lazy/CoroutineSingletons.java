/*
 * Gives the shared coroutine-suspended marker a local constant name.
 */
package app.util.lazy;

import intrinsics.SuspendMarker;

public abstract class CoroutineSingletons {
    public static final SuspendMarker SUSPENDED_MARKER = SuspendMarker.COROUTINE_SUSPENDED;
}
