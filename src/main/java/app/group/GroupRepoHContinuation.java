/*
 * Continuation for GroupRepository.getGroups, holding the collector, resumed result and label
 * across suspensions. invokeSuspend stores the result, sets label's sign bit and calls getGroups
 * again, passing only itself.
 */
package app.group;

import app.flow2.Success;
import rl.c_2;

public final class GroupRepoHContinuation extends c_2 {
    public Success collector;
    public Object result;
    public final GroupRepository repository;
    public int label;
    
    public GroupRepoHContinuation(GroupRepository repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getGroups(this);
    }
}
