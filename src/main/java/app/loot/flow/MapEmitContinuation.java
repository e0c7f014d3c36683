/*
 * Carries resume state for MappingCollector.emit. Each invokeSuspend stores the incoming value in
 * result, sets the sign bit of label while keeping its lower bits, and calls the owner's emit
 * again with a null value and this object.
 */
package app.loot.flow;

import app.download.MappingCollector;

public final class MapEmitContinuation extends rl.c_2 {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public MapEmitContinuation(MappingCollector mappingCollector, pl.c_2 continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the label so emit resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
