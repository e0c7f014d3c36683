/*
 * Flow over one source that wraps each downstream collector in a mapping collector and forwards
 * collection to the source. The kind fixed at construction picks the wrapper: kinds 0 to 2 use
 * MappingCollector variants 5, 25 and 26, kinds 3 and 4 use FlowMapper variants 4 and 5, and any
 * other kind uses FlowMapper variant 16.
 */
package app.map;

import app.download.MappingCollector;
import app.flow2.FlowMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SourceFlowCollector implements Flow {
    public final int kind;
    public final wo.c_2 source;

    public SourceFlowCollector(wo.c_2 flow, int kind) {
        this.kind = kind;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collect call builds its own wrapper around the collector it was given, while the
        // source is shared by all calls.
        switch (kind) {
            case 0: {
                MappingCollector localCollector = new MappingCollector(collector, 5);
                Object collect = this.source.collect(localCollector, continuation);
                // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend. Otherwise
                // completion is reported as Unit, whatever the source returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 1: {
                MappingCollector localCollector = new MappingCollector(collector, 25);
                Object collect = this.source.collect(localCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 2: {
                MappingCollector localCollector = new MappingCollector(collector, 26);
                Object collect = this.source.collect(localCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 3: {
                FlowMapper localCollector = new FlowMapper(collector, 4);
                Object collect = this.source.collect(localCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 4: {
                FlowMapper localCollector = new FlowMapper(collector, 5);
                Object collect = this.source.collect(localCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                FlowMapper localCollector = new FlowMapper(collector, 16);
                Object collect = this.source.collect(localCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
