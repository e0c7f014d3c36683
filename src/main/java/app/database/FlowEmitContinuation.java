/*
 * Continuation that records a resume value and a state word, then re-enters FlowMapper.emit with
 * itself when resumed.
 */
package app.database;

import app.continuation.ContinuationImpl;
import app.coroutine.Continuation2;
import app.flow2.FlowMapper;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowMapper emitter;
    public Object result;
    public int state;
    
    public FlowEmitContinuation(FlowMapper flowMapper, Continuation2 continuation) {
        super(continuation);
        this.emitter = flowMapper;
    }

    // Resumes the suspended emit call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and leaves its lower bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
