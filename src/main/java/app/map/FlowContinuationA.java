/*
 * Holds suspended state for MappingCollector.emit. invokeSuspend stores the resumed value, sets
 * label's top bit, then re-enters emit with a null value and this object.
 */
package app.map;

import app.download.MappingCollector;

public final class FlowContinuationA extends rl.c_2 {
    public Object value;
    public int label;
    public final MappingCollector owner;

    public FlowContinuationA(MappingCollector downloadFlowAdapter, pl.c_2 continuation) {
        super(continuation);
        this.owner = downloadFlowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
