/*
 * Continuation for a suspended MappingCollector.emit: it keeps the resume value and a state word,
 * then calls emit again with itself.
 */
package app.database;

import app.continuation.ContinuationImpl;
import app.coroutine.Continuation2;
import java.util.List;

public final class IndexedCollectContinuation extends ContinuationImpl {
    public final MappingCollector owner;
    public Object result;
    public int state;

    public IndexedCollectContinuation(MappingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.owner = collector;
    }

    // Resumes the suspended emit call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower state bits stay as they were.
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit((List) null, this);
    }
}
