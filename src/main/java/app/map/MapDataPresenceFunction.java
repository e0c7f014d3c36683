/*
 * Suspend lambda that takes a MapData and a boolean and yields true only when the data is non-null
 * and the flag is false.
 */
package app.map;

import com.galvovel.izurvive.domain.model.MapData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class MapDataPresenceFunction extends SuspendLambda implements Function3 {
    public MapData data;
    public boolean flag;

    @Override
    public final Object invoke(Object mapData, Object booleanValue, Object continuation) {
        MapData mapData2 = (MapData) mapData;
        boolean boolValue = ((Boolean) booleanValue).booleanValue();
        Continuation continuation2 = (Continuation) continuation;
        MapDataPresenceFunction mapDataPresenceFunction = new MapDataPresenceFunction(3, continuation2);
        mapDataPresenceFunction.data = mapData2;
        mapDataPresenceFunction.flag = boolValue;
        return mapDataPresenceFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        re.t1_2.f0(obj);
        MapData mapData = this.data;
        boolean booleanValue = this.flag;
        // Example: data present with flag false gives true. Null data, or a flag of true, gives
        // false.
        return Boolean.valueOf((mapData == null || booleanValue) ? false : true);
    }

    public MapDataPresenceFunction(int i, Continuation continuation) {
        super(i, continuation);
    }
}
