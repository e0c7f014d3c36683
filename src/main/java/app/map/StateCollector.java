/*
 * Receives values from MainViewModel's upstream flows and writes them into the view model's
 * holders, using the branch chosen by kind. Most branches set one flow value and return the unit
 * value at once. Kind 2 forwards to eventChannel3 and may suspend. Kind 5 updates the sheet state
 * with a compare-and-set loop.
 */
package app.map;

import app.mapedit.MarkersSummary;

import com.galvovel.izurvive.domain.model.MapData;

import java.util.List;

public final class StateCollector implements wo.j_2 {
    public final int kind;
    public final MainViewModel owner;

    @Override
    public final Object emit(Object obj, pl.c_2 continuation) {
        switch (this.kind) {
            case 0: {
                MapData data = (MapData) obj;
                owner.cityNameScaleFlow.k(data);
                return ll.y_2.a;
            }
            case 1: {
                List list = (List) obj;
                wo.u1_2 stateFlow = owner.loadingFlow;
                // An empty list gives false; one or more entries give true.
                Boolean valueOf = !list.isEmpty();
                stateFlow.getClass();
                stateFlow.l(null, valueOf);
                return ll.y_2.a;
            }
            case 2: {
                Boolean enabled = (Boolean) obj;
                enabled.getClass();
                Object result = owner.eventChannel3.emit(enabled, continuation);
                // COROUTINE_SUSPENDED is handed back so the caller suspends; any other result is
                // replaced by the unit value.
                return result != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : result;
            }
            case 3: {
                PackBase packBase = (PackBase) obj;
                owner.uiStateFlow.k(packBase);
                return ll.y_2.a;
            }
            case 4: {
                LoadStatus loadStatus = (LoadStatus) obj;
                owner.uiLoading.k(loadStatus);
                return ll.y_2.a;
            }
            case 5: {
                ArticleDetail detail = (ArticleDetail) obj;
                wo.u1_2 valueFlow = owner.stateHolder;
                Object currentValue;
                SheetState expectedValue;
                // Retries until the sheet state is swapped without a concurrent change.
                do {
                    currentValue = valueFlow.j();
                    expectedValue = (SheetState) currentValue;
                    if (expectedValue instanceof ArticleBase) {
                        // Only ArticleBase states receive the detail. Any other state is written
                        // back unchanged, still through the compare step.
                        expectedValue = ArticleBase.copy$default((ArticleBase) expectedValue, null, 0, detail, 47);
                    }
                } while (!valueFlow.i(currentValue, expectedValue));
                return ll.y_2.a;
            }
            case 6: {
                Boolean colorful = (Boolean) obj;
                owner.colorfulFlow.k(colorful);
                return ll.y_2.a;
            }
            case 7: {
                final ll.j_2 key = (ll.j_2) obj;
                final MainViewModel vm = owner;
                // Splits the pair: component b goes to lootFlow and component c goes to
                // articleSelection.
                vm.lootFlow.k(key.b);
                vm.articleSelection.k(key.c);
                return ll.y_2.a;
            }
            default: {
                MarkersSummary markersSummary = (MarkersSummary) obj;
                // Whatever summary arrives, the sheet resets to NoneState.NONE.
                owner.stateHolder.k(NoneState.NONE);
                return ll.y_2.a;
            }
        }
    }

    /**
     * Any kind outside 0 to 7 takes emit's default branch.
     */
    public StateCollector(MainViewModel mainViewModel, int i) {
        this.kind = i;
        this.owner = mainViewModel;
    }
}
