/*
 * Flow that collects source through a MembershipFilterFlow wrapping the downstream collector and
 * key; kind selects the wrapper's third argument.
 */
package app.generated;

import app.map.MembershipFilterFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import wo.u1_2;

public final class MappingFlow implements Flow {
    public final int kind;
    public final u1_2 source;
    /**
     * Passed unchanged to each MembershipFilterFlow.
     */
    public final Long key;

    /**
     * The constructor's argument order differs from the field order: kind comes last.
     */
    public MappingFlow(u1_2 source, Long key, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 0 passes 1; every other kind, for example 7, passes 2.
        switch (this.kind) {
            case 0: {
                u1_2 source = this.source;
                // A fresh wrapper is built on each collect call.
                MembershipFilterFlow membershipFilterFlow = new MembershipFilterFlow(collector, this.key, 1);
                source.collect(membershipFilterFlow, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                u1_2 source = this.source;
                MembershipFilterFlow membershipFilterFlow = new MembershipFilterFlow(collector, this.key, 2);
                source.collect(membershipFilterFlow, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
