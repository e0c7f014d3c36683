/*
 * A Flow that, when collected, wraps the downstream collector in a MappingCollector and collects
 * the upstream FlowSource into it. kind picks the argument given to MappingCollector: 16 when kind
 * is 0 and 17 for any other value.
 */
package app.map.variation;

import app.download.MappingCollector;
import app.flow.source.FlowSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {

    public final int kind;
    public final FlowSource upstream;

    public MappedFlow(final FlowSource upstream, final int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final Object collect = this.upstream.collect(new MappingCollector(collector, 16), continuation);
                // When upstream collection suspends, the COROUTINE_SUSPENDED marker must be
                // returned unchanged so the caller suspends too. Otherwise collection has finished
                // and Unit is returned.
                if(collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                break;
            }
            default: {
                final Object collect2 = this.upstream.collect(new MappingCollector(collector, 17), continuation);
                if(collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
