/*
 * Holds the paused state of ScreenCollector.handleGroup: L$0 keeps the Group being handled across
 * a suspension, label records the resume point, and result receives the value on resumption.
 */
package app.group2;

import app.download.ScreenCollector;

import app.coroutine.Continuation2;

import app.coroutine.internal.ContinuationImpl;

import com.galvovel.izurvive.model.Group;

public final class GroupContinuation extends ContinuationImpl {
    public Group L$0;
    public int label;
    public final ScreenCollector this$0;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before handleGroup is re-entered with this frame, marking
        // the call as a continuation of the paused one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleGroup(null, this);
    }

    public GroupContinuation(ScreenCollector screenCollector, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = screenCollector;
    }
}
