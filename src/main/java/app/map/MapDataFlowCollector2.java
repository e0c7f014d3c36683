/*
 * Flow that wraps each downstream collector in a MapStateCollector2 built with the given MapData,
 * then forwards collection to the upstream flow.
 */
package app.map;

import app.mapdownload.MapStateCollector2;
import com.galvovel.izurvive.domain.model.MapData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MapDataFlowCollector2 implements Flow {
    public final int mode;
    public final Flow upstream;
    public final MapData data;

    public MapDataFlowCollector2(Flow flow, MapData data, int mode) {
        this.mode = mode;
        this.upstream = flow;
        this.data = data;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Mode 0 builds collector variant 2. Every other mode builds variant 3.
        switch (mode) {
            case 0: {
                MapStateCollector2 collector2 = new MapStateCollector2(flowCollector, this.data, 2);
                Object collect = this.upstream.collect(collector2, continuation);
                // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result,
                // whatever upstream returned, becomes Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                MapStateCollector2 collector2 = new MapStateCollector2(flowCollector, this.data, 3);
                Object collect = this.upstream.collect(collector2, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
