/*
 * Continuation for GroupRepository.joinGroup, whose fields keep a Parcelable, the resumed result
 * and the label across suspensions. invokeSuspend records the result, sets label's top bit and
 * re-calls joinGroup with null arguments and itself.
 */
package app.group;

import android.os.Parcelable;

import rl.c_2;

public final class GroupRepoFContinuation extends c_2 {
    public Parcelable savedState;
    public Object result;
    public final GroupRepository repository;
    public int label;
    
    public GroupRepoFContinuation(final GroupRepository repository, final c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.joinGroup(null, null, null, this);
    }
}
