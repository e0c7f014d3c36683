/*
 * Continuation that stores a resume value and a state word, then calls MapStateCollector4.emit
 * again with itself when resumed.
 */
package app.database;

import app.continuation.ContinuationImpl;
import app.coroutine.Continuation2;
import app.map.MapStateCollector4;

public final class EmitContinuation extends ContinuationImpl {
    public final MapStateCollector4 owner;
    public Object result;
    public int state;

    public EmitContinuation(MapStateCollector4 mapStateCollector4, Continuation2 continuation) {
        super(continuation);
        this.owner = mapStateCollector4;
    }

    // Resumes the suspended emit call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the lower bits of state are kept.
        this.state |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
