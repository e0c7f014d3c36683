/*
 * Continuation backing a suspended MapStateCollector2.emit: it holds the resumed value plus a
 * label word and, when resumed, hands itself back to emit.
 */
package app.map;

import app.mapdownload.MapStateCollector2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationO1 extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final MapStateCollector2 emitter;

    public EmitContinuationO1(MapStateCollector2 mapStateCollector2, Continuation continuation) {
        super(continuation);
        this.emitter = mapStateCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets just the top bit. emit is re-entered with a null value,
        // so the real value lives only in result.
        this.labelBits |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
