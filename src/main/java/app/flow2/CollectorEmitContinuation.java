/*
 * Keeps the suspended state of a MapStateCollector4 emit call: invokeSuspend records the resumed
 * value and re-enters source.emit with this object.
 */
package app.flow2;

import app.map.MapStateCollector4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public final MapStateCollector4 source;

    public CollectorEmitContinuation(MapStateCollector4 mapStateCollector4, Continuation continuation) {
        super(continuation);
        this.source = mapStateCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the lower bits, so label 1 becomes Integer.MIN_VALUE |
        // 1.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
