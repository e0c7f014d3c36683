/*
 * Runnable that resumes a waiting cancellable continuation with Unit when run. Both kinds do the
 * same thing.
 */
package app.map;

import kotlin.Unit;

public final class ResumeRunnable implements Runnable {
    public final int kind;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public ResumeRunnable(kotlinx.coroutines.CancellableContinuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Unit passed as the raw result resumes the waiter normally, not with an
                // exception.
                this.continuation.resumeWith(Unit.INSTANCE);
                return;
            default:
                this.continuation.resumeWith(Unit.INSTANCE);
                return;
        }
    }
}
