/*
 * Suspended state of a DispatchHolder sendPing call, with a Success slot; invokeSuspend saves the
 * resumed value, sets label's sign bit and calls sendPing again with itself.
 */
package app.flow3;

import app.dispatch.DispatchHolder;
import app.flow2.Success;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    /**
     * Not assigned here; starts null.
     */
    public Success state;
    public Object result;
    public int label;
    public final DispatchHolder owner;

    public ResultContinuation(DispatchHolder dispatchHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = dispatchHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendPing(null, this);
    }
}
