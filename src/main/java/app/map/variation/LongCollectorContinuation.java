/*
 * Continuation for VariationMapSelector.emit that keeps a FlowCollector and a Long across the
 * suspension, along with the resumed value and label. Resuming re-enters emit with null and this
 * object.
 */
package app.map.variation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class LongCollectorContinuation extends ContinuationImpl
{

    public FlowCollector flow;
    public Long lastValue;
    public final VariationMapSelector collector;

    public Object result;
    public int label;

    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Setting the sign bit leaves the low bits of label unchanged.
        label = label | 0x80000000;
        return collector.emit(null, this);
    }

    public LongCollectorContinuation(VariationMapSelector mappingcollector, Continuation continuation)
    {
        super(continuation);
        collector = mappingcollector;
    }
}
