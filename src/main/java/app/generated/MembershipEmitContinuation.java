/*
 * Holds the suspended state of a MapStateCollector4 emit call; invokeSuspend saves the resumed
 * value and calls source.emit again with this object.
 */
package app.generated;

import app.map.MapStateCollector4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MapStateCollector4 source;

    public MembershipEmitContinuation(MapStateCollector4 mapStateCollector4, Continuation continuation) {
        super(continuation);
        this.source = mapStateCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit and keeps the rest, so label 3 becomes Integer.MIN_VALUE | 3.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
