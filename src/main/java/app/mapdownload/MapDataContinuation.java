/*
 * Suspended state for MapRepository.resolveStatus, with a slot for the MapData in use.
 * invokeSuspend stores the result, sets label's top bit and re-enters the static resolveStatus
 * with the repository, null and this object.
 */
package app.mapdownload;

import com.galvovel.izurvive.domain.model.MapData;

public final class MapDataContinuation extends rl.c_2 {
    public Object result;
    public int label;
    public final MapRepository repository;
    public MapData mapData;

    public MapDataContinuation(MapRepository repository, rl.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MapRepository.resolveStatus(this.repository, null, this);
    }
}
