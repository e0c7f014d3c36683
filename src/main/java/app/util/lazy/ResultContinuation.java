/*
 * Continuation that runs in the empty coroutine context. When resumed, it clears its delegate
 * reference and keeps the resumed value in result. It reads and writes no other state.
 */
package app.util.lazy;

import app.coroutine.Continuation2;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyCoroutineContext;

import jobs.PendingJob;

public final class ResultContinuation implements Continuation2 {
    public PendingJob job;
    public Continuation2 delegate;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.instance;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate = null;
        this.result = obj;
    }
}
