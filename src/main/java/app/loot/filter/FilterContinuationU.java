/*
 * Continuation for MultiRoleHolder.updatePoints, keeping a List, a Collector, the resumed result
 * and a label across suspensions. invokeSuspend stores the result, sets label's sign bit and
 * re-calls updatePoints with a null list and itself.
 */
package app.loot.filter;

import app.location.MultiRoleHolder;
import cp.Collector;
import java.util.List;
import rl.c_2;

public final class FilterContinuationU extends c_2 {
    public List items;
    public Collector collector;
    public Object result;
    public final MultiRoleHolder repository;
    public int label;
    
    public FilterContinuationU(final MultiRoleHolder repository, final c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updatePoints(null, this);
    }
}
