package app.loot.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class LootCollectorWrapper implements Flow {
    public final Flow upstream;
    public final int index;

    public LootCollectorWrapper(StateFlow upstream, int index) {
        this.upstream = upstream;
        this.index = index;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collect wraps the collector in a new FlowAdapter with this index and 0, then
        // returns either the suspension marker or Unit.
        Object collect = this.upstream.collect(new FlowAdapter(this.index, 0, collector), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
