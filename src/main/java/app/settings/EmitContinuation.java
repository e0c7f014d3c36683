/*
 * Resume state for MappingCollector.emit. invokeSuspend stores the resumed result and sets the top
 * bit of label, marking a resumed call, then calls emit again with null and this continuation.
 */
package app.settings;

import app.download.MappingCollector;

public final class EmitContinuation extends rl.c_2 {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public EmitContinuation(MappingCollector mappingCollector, pl.c_2 continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
