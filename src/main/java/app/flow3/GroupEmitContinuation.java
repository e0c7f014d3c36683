/*
 * Suspended state of a FlowMapper emit call; invokeSuspend saves the resumed value, sets label's
 * sign bit while keeping its low bits, and calls owner.emit again with itself.
 */
package app.flow3;

import app.flow2.FlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper owner;

    public GroupEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.owner = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
