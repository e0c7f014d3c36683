/*
 * Holds the suspended state for MappingCollector.emit, which is the resumed value and a label. On
 * resume, it hands itself back to emit with a null value.
 */
package app.map.variation;

import app.download.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl
{

    public Object result;
    public final MappingCollector collector;
    public int label;

    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // ORs the sign bit into label and keeps its low bits before re-entering emit.
        label = label | 0x80000000;
        return collector.emit(null, this);
    }

    public CollectorContinuation(MappingCollector mappingcollector, Continuation continuation)
    {
        super(continuation);
        collector = mappingcollector;
    }
}
