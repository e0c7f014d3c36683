/*
 * Suspended state of a ScreenCollector handleGroup call, with a Group slot; invokeSuspend
 * re-enters handleGroup with this object.
 */
package app.generated;

import app.download.ScreenCollector;

import com.galvovel.izurvive.model.Group;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupLoadContinuation extends ContinuationImpl {
    public Group group;
    public Object label;
    public int flags;
    public final ScreenCollector owner;

    public GroupLoadContinuation(ScreenCollector screenCollector, Continuation continuation) {
        super(continuation);
        this.owner = screenCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Here label holds the resumed value, while flags receives the sign bit.
        this.label = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.handleGroup(null, this);
    }
}
