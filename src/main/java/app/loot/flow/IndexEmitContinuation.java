/*
 * Carries resume state for FlowAdapter.emit. When the suspended call resumes, Kotlin's
 * ContinuationImpl runs invokeSuspend, which stores the value in result, sets label's sign bit and
 * calls the owner's emit again with null and this object.
 */
package app.loot.flow;

public final class IndexEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowAdapter owner;

    public IndexEmitContinuation(FlowAdapter flowAdapter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the label so emit resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
