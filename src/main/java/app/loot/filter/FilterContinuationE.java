/*
 * Continuation for MultiRoleHolder.nextPoint, holding a Collector, the resumed result and a label
 * between suspensions. invokeSuspend stores the result, sets label's sign bit and calls nextPoint
 * again with itself.
 */
package app.loot.filter;

import app.location.MultiRoleHolder;
import cp.Collector;
import rl.c_2;

public final class FilterContinuationE extends c_2 {
    public Collector collector;
    public Object result;
    public final MultiRoleHolder repository;
    public int label;
    
    public FilterContinuationE(final MultiRoleHolder repository, final c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.nextPoint(this);
    }
}
