package app.loot.flow;

import wo.u1_2;

public final class LootCollectorWrapper implements wo.i {
    public final wo.i upstream;
    public final int index;

    public LootCollectorWrapper(u1_2 upstream, int index) {
        this.upstream = upstream;
        this.index = index;
    }

    @Override
    public final Object collect(wo.j_2 collector, pl.c_2 continuation) {
        // Every collect wraps the collector in a new FlowAdapter with this index and 0, then
        // returns either the suspension marker or ll.y_2.a.
        Object collect = this.upstream.collect(new FlowAdapter(this.index, 0, collector), continuation);
        return collect == ql.a_2.COROUTINE_SUSPENDED ? collect : ll.y_2.a;
    }
}
