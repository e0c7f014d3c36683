/*
 * Wraps an upstream source. On each collect it hands the upstream a new StaticLootTypeCollector
 * that wraps the downstream collector and carries the stored entity, type name, count, limit and
 * tags.
 */
package app.loot.flow;

import com.galvovel.izurvive.model.StaticLootItemEntity;

import java.util.ArrayList;

public final class StaticLootCollector implements wo.i {
    public final wo.c_2 upstream;
    public final StaticLootItemEntity entity;
    public final String typeName;
    public final int count;
    public final int maxLimit;
    public final ArrayList tags;

    public StaticLootCollector(wo.c_2 upstream, StaticLootItemEntity entity, String typeName, int count, int maxLimit, ArrayList tags) {
        this.upstream = upstream;
        this.entity = entity;
        this.typeName = typeName;
        this.count = count;
        this.maxLimit = maxLimit;
        this.tags = tags;
    }

    @Override
    public final Object collect(wo.j_2 collector, pl.c_2 continuation) {
        Object obj = this.upstream.collect(new StaticLootTypeCollector(collector, this.entity, this.typeName, this.count, this.maxLimit, this.tags), continuation);
        // The suspension marker is passed back unchanged so the caller can suspend. A collect that
        // finishes returns ll.y_2.a instead of its own result.
        return obj == ql.a_2.COROUTINE_SUSPENDED ? obj : ll.y_2.a;
    }
}
