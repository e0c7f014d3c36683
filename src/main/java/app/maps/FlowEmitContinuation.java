/*
 * Holds the saved label and result for a suspended FlowMapper.emit call and re-enters emit with
 * itself when it is resumed.
 */
package app.maps;

import app.coroutine.Continuation2;
import app.flow2.FlowMapper;
import suspension.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper collector;

    public FlowEmitContinuation(FlowMapper collector, Continuation2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // emit reads the flagged label and saved result back from this object to pick up where it
        // stopped.
        return this.collector.emit(null, this);
    }
}
