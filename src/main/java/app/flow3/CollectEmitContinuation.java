/*
 * Keeps the suspended state of a MapStateCollector2 emit call; invokeSuspend stores the resumed
 * value in result and calls owner.emit again with itself.
 */
package app.flow3;

import app.mapdownload.MapStateCollector2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MapStateCollector2 owner;

    public CollectEmitContinuation(MapStateCollector2 mapStateCollector2, Continuation continuation) {
        super(continuation);
        this.owner = mapStateCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 1 becomes Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
