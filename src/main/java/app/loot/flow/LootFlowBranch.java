/*
 * A Flow over a fixed array of flows. When collected, it hands the whole array to
 * FlowCombiner.combine along with a LootArrayFactory and a LootItemsEmitter chosen by index.
 * Collection returns COROUTINE_SUSPENDED when combine suspends and Unit otherwise.
 * LootCategoryMapper builds these with indexes 2 to 7, one for each loot kind.
 */
package app.loot.flow;

import app.flow.FlowCombiner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LootFlowBranch implements Flow {
    /**
     * Selects the factory and emitter pair in collect; any value outside 0 to 12 takes the default
     * pair.
     */
    public final int index;
    /**
     * The same array is given to the LootArrayFactory and passed as the flows to combine; it is
     * not copied here.
     */
    public final Flow[] flows;

    /**
     * Takes the flows first and the index second, as in new LootFlowBranch(array, 2).
     */
    public LootFlowBranch(Flow[] flows, int index) {
        this.index = index;
        this.flows = flows;
    }

    // Combines all flows; the index selects the array factory and the transform used.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // For indexes 0 to 7 the factory index equals the branch index. The emitter index equals
        // the branch index for 0 to 12. Each emitter is LootItemsEmitter(3, null, k), differing
        // only in k.
        switch (this.index) {
            case 0: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 0), continuation, collector, new LootItemsEmitter(3, null, 0), this.flows);
                // A non-suspended result from combine is replaced by Unit, so callers never see
                // its value. COROUTINE_SUSPENDED is passed up unchanged so that the caller waits
                // for resumption.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 1), continuation, collector, new LootItemsEmitter(3, null, 1), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 2), continuation, collector, new LootItemsEmitter(3, null, 2), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 3: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 3), continuation, collector, new LootItemsEmitter(3, null, 3), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 4), continuation, collector, new LootItemsEmitter(3, null, 4), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 5), continuation, collector, new LootItemsEmitter(3, null, 5), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 6: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 6), continuation, collector, new LootItemsEmitter(3, null, 6), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 7: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 7), continuation, collector, new LootItemsEmitter(3, null, 7), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 8: {
                // From this case through 12, the factory index is one above the branch index; for
                // example, branch 9 uses factory 10.
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 9), continuation, collector, new LootItemsEmitter(3, null, 8), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 9: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 10), continuation, collector, new LootItemsEmitter(3, null, 9), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 10: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 11), continuation, collector, new LootItemsEmitter(3, null, 10), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 11: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 12), continuation, collector, new LootItemsEmitter(3, null, 11), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 12: {
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 13), continuation, collector, new LootItemsEmitter(3, null, 12), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                // Negative indexes and any index above 12 arrive here and use factory 14 with
                // emitter 13.
                Object result = FlowCombiner.combine(new LootArrayFactory(this.flows, 14), continuation, collector, new LootItemsEmitter(3, null, 13), this.flows);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
