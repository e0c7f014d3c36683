/*
 * Flow that wraps an upstream flow. Collecting it wraps the downstream collector in a
 * MappingCollector that carries the repository and this flow's kind, then collects the upstream
 * into that wrapper.
 */
package app.database;

import app.coroutine.Continuation2;
import app.flow.Flow2;
import app.flow.FlowCollector3;
import app.intrinsics.CoroutineSingletons;
import app.util.lazy.Unit;

public final class IndexedFlowCollector implements Flow2 {
    public final Flow2 upstream;
    public final GroupRepository owner;
    /**
     * Passed unchanged to MappingCollector, where 0 selects one path and any other value selects
     * the path for 1.
     */
    public final int kind;

    public IndexedFlowCollector(Flow2 flow2, GroupRepository appDatabase, int mode) {
        this.kind = mode;
        this.upstream = flow2;
        this.owner = appDatabase;
    }

    @Override
    public final Object collect(FlowCollector3 flowCollector, Continuation2 continuation) {
        switch (kind) {
            case 0:
                MappingCollector collector = new MappingCollector(flowCollector, owner, 0);
                Object collect = upstream.collect(collector, continuation);
                // A suspended upstream returns its suspension marker to the caller; any other
                // result is replaced by Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect;
            default:
                MappingCollector collector1 = new MappingCollector(flowCollector, owner, 1);
                Object collect1 = upstream.collect(collector1, continuation);
                if (collect1 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect1;
        }
    }
}
