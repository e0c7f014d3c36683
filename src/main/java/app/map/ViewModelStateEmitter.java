/*
 * Collector that writes each emitted value into one MapViewModel state holder chosen by kind: 0
 * the selected group id, 1 drawer open, 2 groups, 3 search visibility, and any other kind the UI
 * state. Every case returns Unit without suspending.
 */
package app.map;

import app.flow2.SocketConnectivityState;
import app.mapedit.MarkersSummary;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class ViewModelStateEmitter implements FlowCollector {
    public final int kind;
    public final MapViewModel viewModel;

    public ViewModelStateEmitter(MapViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                // The value is cast straight to the holder's type, so the upstream flow must emit
                // that type for this kind.
                this.viewModel.selectedGroupId.k((Long) obj);
                return Unit.INSTANCE;
            case 1: {
                Boolean open = (Boolean) obj;
                wo.u1_2 drawerOpen = this.viewModel.drawerOpen;
                drawerOpen.l(null, open);
                return Unit.INSTANCE;
            }
            case 2:
                this.viewModel.groupsFlow.k((List) obj);
                return Unit.INSTANCE;
            case 3: {
                SocketConnectivityState state = (SocketConnectivityState) obj;
                wo.u1_2 searchVisible = this.viewModel.searchVisible;
                // Example: required true with active false gives true. Every other pair gives
                // false.
                Boolean visible = state.required && !state.active;
                searchVisible.l(null, visible);
                return Unit.INSTANCE;
            }
            default:
                // The default also catches kinds outside 0 to 3, so those expect a MarkersSummary.
                this.viewModel.uiState.k((MarkersSummary) obj);
                return Unit.INSTANCE;
        }
    }
}
