/*
 * Suspended state of a MapStateCollector4 emit call that also has slots for a value and a
 * FlowCollector; invokeSuspend stores the resumed value and re-enters owner.emit.
 */
package app.flow3;

import app.map.MapStateCollector4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Neither value nor flow is assigned in this class; both start null.
     */
    public Object value;
    public FlowCollector flow;
    public final MapStateCollector4 owner;

    public FlowEmitContinuation(MapStateCollector4 mapStateCollector4, Continuation continuation) {
        super(continuation);
        this.owner = mapStateCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
