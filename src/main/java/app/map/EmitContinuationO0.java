/*
 * Resume state for a suspended MembershipFilterFlow.emit call; on resumption it records the value
 * and calls that flow's emit again with itself.
 */
package app.map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationO0 extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final MembershipFilterFlow emitter;

    public EmitContinuationO0(MembershipFilterFlow membershipFilterFlow, Continuation continuation) {
        super(continuation);
        this.emitter = membershipFilterFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the remaining label bits are kept as they are.
        this.labelBits |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
