/*
 * Resume state for MappingCollector.emit; invokeSuspend stores the value it is resumed with and
 * calls emit on the same collector again.
 */
package app.map;

import app.download.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationT extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final MappingCollector emitter;

    public EmitContinuationT(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.emitter = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes. emit receives null as its value and reads the resumed value
        // through result.
        this.labelBits |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
