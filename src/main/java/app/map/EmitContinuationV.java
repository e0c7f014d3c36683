/*
 * Continuation for a suspended MapDataFlowCollector.emit. It stores the resumed value and a label
 * word, keeps a FlowCollector slot named upstream, and on resumption re-enters emit with itself.
 */
package app.map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuationV extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public FlowCollector upstream;
    public final MapDataFlowCollector emitter;

    public EmitContinuationV(MapDataFlowCollector mapDataFlowCollector, Continuation continuation) {
        super(continuation);
        this.emitter = mapDataFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Turns on only the sign bit. The value passed to emit is null, so the resumed value
        // reaches it through result.
        this.labelBits |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
