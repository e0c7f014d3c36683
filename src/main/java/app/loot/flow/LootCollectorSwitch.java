/*
 * Wraps an upstream source. On each collect it hands the upstream a new LootTypeMapper that wraps
 * the downstream collector and carries the stored entity, type name, count, limit, items and
 * style. kind decides the cast applied to entity and the kind value passed to the mapper. The
 * suspension marker from the upstream collect is passed back unchanged, and any other result
 * becomes ll.y_2.a.
 */
package app.loot.flow;

import androidx.appcompat.widget.t3;

import com.galvovel.izurvive.model.AnimalLootItemEntity;
import com.galvovel.izurvive.model.AreaLootItemEntity;
import com.galvovel.izurvive.model.InfectedLootItemEntity;
import com.galvovel.izurvive.model.NatureLootItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class LootCollectorSwitch implements wo.i {
    public final int kind;
    public final wo.c_2 upstream;
    /**
     * Held as Object, so its real class must match kind, or the cast in collect throws
     * ClassCastException.
     */
    public final Object entity;
    public final String typeName;
    public final int count;
    public final int maxLimit;
    /**
     * Kinds 0 and 2 and the default case cast this to ArrayList, so it must be one for them. Kind
     * 1 passes it on as a plain List.
     */
    public final List items;
    public final t3 typeStyle;

    public LootCollectorSwitch(wo.c_2 upstream, Object entity, String typeName, int count, int maxLimit, List items, t3 typeStyle, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.entity = entity;
        this.typeName = typeName;
        this.count = count;
        this.maxLimit = maxLimit;
        this.items = items;
        this.typeStyle = typeStyle;
    }

    @Override
    public final Object collect(wo.j_2 collector, pl.c_2 continuation) {
        // kind picks the entity type: 0 animal, 1 nature, 2 area, otherwise infected
        switch (this.kind) {
            case 0: {
                LootTypeMapper mapper = new LootTypeMapper(collector, (AnimalLootItemEntity) this.entity, this.typeName, this.count, this.maxLimit, (ArrayList) this.items, this.typeStyle, 0);
                Object obj = this.upstream.collect(mapper, continuation);
                return obj != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : obj;
            }
            case 1: {
                LootTypeMapper mapper = new LootTypeMapper(collector, (NatureLootItemEntity) this.entity, this.typeName, this.count, this.maxLimit, this.items, this.typeStyle, 1);
                Object obj = this.upstream.collect(mapper, continuation);
                return obj != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : obj;
            }
            case 2: {
                LootTypeMapper mapper = new LootTypeMapper(collector, (AreaLootItemEntity) this.entity, this.typeName, this.count, this.maxLimit, (ArrayList) this.items, this.typeStyle, 2);
                Object obj = this.upstream.collect(mapper, continuation);
                return obj != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : obj;
            }
            // Example: kind 5 or -1 reaches here and the mapper is still given 3, so the mapper
            // never sees a value outside 0 to 3.
            default: {
                LootTypeMapper mapper = new LootTypeMapper(collector, (InfectedLootItemEntity) this.entity, this.typeName, this.count, this.maxLimit, (ArrayList) this.items, this.typeStyle, 3);
                Object obj = this.upstream.collect(mapper, continuation);
                return obj != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : obj;
            }
        }
    }
}
