/*
 * Builds one shared flow pipeline: a LootFlowOperator takes an empty list, this holder's event
 * buffer and a MapStateSuspendLambda, and its wrapped output is shared as stateFlow in a scope the
 * holder creates for itself.
 */
package app.flow;

import app.dispatch3.EmptyListHolder;
import app.loot.flow.LootFlowOperator;
import app.map.MapStateSuspendLambda;

import cp.ComputationScheduler;
import cp.ComputationSchedulerFactory;

import to.CoroutineLauncher;

import wo.FlowOperators;
import wo.MutableEventFlow;
import wo.ReplayedFlow;
import wo.StateSharingStrategy;

import yo.FlowInfo;

public final class FlowHolder {
    public final FlowInfo viewModelScope = CoroutineLauncher.createScope(CoroutineLauncher.createContext());
    public final ComputationScheduler scheduler = ComputationSchedulerFactory.get();
    public final MutableEventFlow buffer = FlowOperators.sharedFlow(0, 7);
    public final ReplayedFlow stateFlow;

    /**
     * Field initialisers run before this body, so buffer and viewModelScope already exist when
     * stateFlow is built from them.
     */
    public FlowHolder() {
        MapStateSuspendLambda sf = new MapStateSuspendLambda(3, null, 6);
        // Operator output, shared in this holder's own scope
        this.stateFlow = FlowOperators.share(
                    FlowOperators.wrap(new LootFlowOperator(EmptyListHolder.EMPTY, this.buffer, sf)),
                    this.viewModelScope,
                    StateSharingStrategy.DEFAULT,
                    1
            );
    }
}
