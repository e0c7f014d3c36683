/*
 * Suspension frame for MappingCollector.emit: on resume it stores the result, sets the top bit of
 * label, and re-enters emit with a null value and this frame.
 */
package app.download;

import continuations.ContinuationImpl;

import app.coroutine.Continuation2;

public final class RetryEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MappingCollector owner;

    public RetryEmitContinuation(MappingCollector owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
