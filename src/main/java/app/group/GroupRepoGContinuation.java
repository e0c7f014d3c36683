/*
 * Continuation for GroupRepository.refreshGroupById, keeping an offset, collector, resumed result
 * and label between suspensions. invokeSuspend saves the result, sets the sign bit of label and
 * re-enters refreshGroupById with 0L and itself.
 */
package app.group;

import app.flow2.Success;
import rl.c_2;

public final class GroupRepoGContinuation extends c_2 {
    public long offset;
    public Success collector;
    public Object result;
    public final GroupRepository repository;
    public int label;
    
    public GroupRepoGContinuation(GroupRepository repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshGroupById(0L, this);
    }
}
