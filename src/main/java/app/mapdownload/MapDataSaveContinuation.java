package app.mapdownload;

import app.store.MapStore;

import com.galvovel.izurvive.domain.model.MapData;

/**
 * Suspension record for MapStore.saveMapData, with fields for a String label and the MapData being
 * saved. On resume it stores the result, sets the top bit of state and calls saveMapData again
 * with three nulls and this continuation.
 */
public final class MapDataSaveContinuation extends rl.c_2 {
    public Object result;
    public int state;
    public final MapStore store;
    public String label;
    public MapData mapData;

    public MapDataSaveContinuation(MapStore store, rl.c_2 continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.store.saveMapData(null, null, null, this);
    }
}
