/*
 * Continuation for a suspended MapStateCollector4.applyState call. It carries the state and phase
 * fields across the suspension and re-enters applyState with itself when resumed.
 */
package app.map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LootContinuation extends ContinuationImpl {
    public SheetState state;
    public int phase;
    public Object result;
    public int labelBits;
    public final MapStateCollector4 owner;

    public LootContinuation(MapStateCollector4 mapStateCollector4, Continuation continuation) {
        super(continuation);
        this.owner = mapStateCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the other label bits survive.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.applyState(null, this);
    }
}
