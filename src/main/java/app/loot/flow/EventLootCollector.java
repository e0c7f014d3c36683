/*
 * Wraps an upstream source. On each collect it hands the upstream a new EventLootMapper that wraps
 * the downstream collector and carries the stored entity, type name, count, limit, tags, type
 * items and style. The fields are fixed at construction, so repeated collects pass the same list
 * objects to every mapper.
 */
package app.loot.flow;

import androidx.appcompat.widget.t3;

import com.galvovel.izurvive.model.EventLootItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class EventLootCollector implements wo.i {
    public final wo.c_2 upstream;
    public final EventLootItemEntity entity;
    public final String typeName;
    public final int count;
    public final int maxLimit;
    public final ArrayList tags;
    public final List typeItems;
    public final t3 typeStyle;

    public EventLootCollector(wo.c_2 upstream, EventLootItemEntity entity, String typeName, int count, int maxLimit, ArrayList tags, ArrayList typeItems, t3 typeStyle) {
        this.upstream = upstream;
        this.entity = entity;
        this.typeName = typeName;
        this.count = count;
        this.maxLimit = maxLimit;
        this.tags = tags;
        this.typeItems = typeItems;
        this.typeStyle = typeStyle;
    }

    @Override
    public final Object collect(wo.j_2 collector, pl.c_2 continuation) {
        Object obj = this.upstream.collect(new EventLootMapper(collector, this.entity, this.typeName, this.count, this.maxLimit, this.tags, this.typeItems, this.typeStyle), continuation);
        // The suspension marker is passed back unchanged so the caller can suspend. Any other
        // result means the collect finished and becomes ll.y_2.a.
        return obj == ql.a_2.COROUTINE_SUSPENDED ? obj : ll.y_2.a;
    }
}
