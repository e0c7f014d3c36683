/*
 * Suspended state of a MembershipFilterFlow emit call; invokeSuspend saves the resumed value in
 * result and re-enters owner.emit with itself.
 */
package app.generated;

import app.map.MembershipFilterFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MembershipFilterFlow owner;

    public FilterEmitContinuation(MembershipFilterFlow membershipFilterFlow, Continuation continuation) {
        super(continuation);
        this.owner = membershipFilterFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps label's low bits and sets the sign bit, so 1 becomes Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
