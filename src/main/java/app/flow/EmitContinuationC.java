/*
 * Holds the resume state for one suspended emit on MapStateFlowTransform: the resumed value, a
 * label and the transform that invokeSuspend calls back into.
 */
package app.flow;

import app.coroutine.Continuation2;
import rl.ContinuationImpl;

// Suspension state for MapStateFlowTransform.emit
public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final MapStateFlowTransform transform;

    public EmitContinuationC(MapStateFlowTransform mapStateFlowTransform, Continuation2 continuation2) {
        super(continuation2);
        transform = mapStateFlowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit of label is set before emit runs again with a null value and this
        // continuation.
        label |= Integer.MIN_VALUE;
        return transform.emit(null, this);
    }
}
