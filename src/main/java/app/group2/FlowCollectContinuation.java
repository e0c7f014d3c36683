/*
 * Saves where FlowMapper.emit paused, so that call can pick up again when a suspended step
 * completes and hands back its value.
 */
package app.group2;

import app.flow2.FlowMapper;

import app.coroutine.Continuation2;

import app.coroutine.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public final FlowMapper this$0;
    public Object value;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // emit is re-entered with this frame and a null element, the sign bit on label marking the
        // call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }

    public FlowCollectContinuation(FlowMapper flowMapper, Continuation2 continuation) {
        super(continuation);
        this.this$0 = flowMapper;
    }
}
