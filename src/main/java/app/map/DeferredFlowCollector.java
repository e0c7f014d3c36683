/*
 * Adapts a state flow into a Flow whose collect wraps the downstream collector in a
 * MappingCollector and hands it to the source. The kind fixed at construction decides which
 * MappingCollector variant is built, and the same source serves every collect call.
 */
package app.map;

import app.download.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DeferredFlowCollector implements Flow {
    public final int kind;
    public final wo.u1_2 source;

    public DeferredFlowCollector(wo.u1_2 stateFlow, int kind) {
        this.kind = kind;
        this.source = stateFlow;
    }

    // collecting the state flow does not complete, so this always reports suspension
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 0 builds variant 7 and kind 1 builds variant 14. Every other kind, negatives
        // included, builds 27. Whatever source.collect returns is dropped.
        switch (kind) {
            case 0: {
                MappingCollector localCollector = new MappingCollector(collector, 7);
                this.source.collect(localCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                MappingCollector localCollector = new MappingCollector(collector, 14);
                this.source.collect(localCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                MappingCollector localCollector = new MappingCollector(collector, 27);
                this.source.collect(localCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
