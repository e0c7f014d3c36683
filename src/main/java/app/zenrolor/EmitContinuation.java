/*
 * Saved state for a suspended call to MappingCollector.emit: it records the resumed result, then
 * calls emit again with itself as the continuation so emit can pick up from its label.
 */
package app.zenrolor;

import app.coroutine.Continuation;
import app.download.MappingCollector;
import coroutines.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public final MappingCollector collector;
    /**
     * Holds the suspension point reached, and the sign bit set in invokeSuspend is added on top of
     * it.
     */
    public int label;

    public EmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entering emit so the resumed code can read the value from this object.
        this.result = obj;
        // Flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
