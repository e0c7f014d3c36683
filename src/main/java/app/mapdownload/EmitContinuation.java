/*
 * Suspended state for MapStateCollector2.emit. invokeSuspend keeps the resumed value, sets the top
 * bit of label and re-enters emit with null and this continuation.
 */
package app.mapdownload;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object value;
    public int label;
    public final MapStateCollector2 owner;

    public EmitContinuation(MapStateCollector2 mapStateCollector2, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = mapStateCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
