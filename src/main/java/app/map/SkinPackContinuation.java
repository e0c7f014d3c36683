/*
 * Suspension record for MapDataFlowCollector.emit, with fields for a SkinPack, a ShopPack and a
 * downstream collector. invokeSuspend stores the result, sets the top bit of state, then calls
 * emit again with null and this object.
 */
package app.map;

import app.marketing.shop.ShopPack;

import com.galvovel.izurvive.model.SkinPack;

public final class SkinPackContinuation extends rl.c_2 {
    public SkinPack label;
    public Object value;
    public int state;
    public ShopPack pack;
    public final MapDataFlowCollector owner;
    public wo.j_2 collector;

    public SkinPackContinuation(MapDataFlowCollector mapDataFlowCollector, pl.c_2 continuation) {
        super(continuation);
        this.owner = mapDataFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
