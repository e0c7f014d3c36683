/*
 * Keeps the resume state of a suspended MappingCollector.emit call and, once resumed, calls back
 * into that collector's emit with itself.
 */
package app.map;

import app.download.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationN extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final MappingCollector emitter;

    public EmitContinuationN(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.emitter = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the lower label bits unchanged.
        this.labelBits |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
