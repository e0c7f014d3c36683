/*
 * Passes each MapState from upstream to the owning repository's hashStore.update and returns the
 * unit value without suspending.
 */
package app.mapdownload;

import com.galvovel.izurvive.domain.model.MapState;

public final class MapStateCollector implements wo.j_2 {
    public final int kind;
    public final MapRepository owner;

    @Override
    public final Object emit(Object obj, pl.c_2 continuation) {
        // Kind 0 and every other kind take identical steps, so kind does not change the outcome.
        switch (this.kind) {
            case 0: {
                MapState state = (MapState) obj;
                owner.hashStore.update(state);
                return ll.y_2.a;
            }
            default: {
                MapState state = (MapState) obj;
                owner.hashStore.update(state);
                return ll.y_2.a;
            }
        }
    }

    public MapStateCollector(MapRepository owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}
