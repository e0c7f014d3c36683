/*
 * Stores the paused state of MembershipFilterFlow.emit so the same call can resume: value receives
 * the result and label records progress.
 */
package app.group2;

import app.map.MembershipFilterFlow;

import app.coroutine.Continuation2;

import app.coroutine.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final MembershipFilterFlow this$0;
    public Object value;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit of label before calling emit again with this frame marks the
        // re-entry as a resumption, not a new emission.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }

    public EmitContinuation(MembershipFilterFlow membershipFilter, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = membershipFilter;
    }
}
