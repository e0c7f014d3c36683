/*
 * Turns an enabled flag and a list of items into a LootCategoryItem. The item is named after the
 * stored entity and tagged with the stored type name. invoke builds a fresh builder for each call,
 * fills in the flag and the list, and runs invokeSuspend on that builder at once.
 */
package app.loot.flow;

import com.galvovel.izurvive.model.LootCategoryItem;
import com.galvovel.izurvive.model.LootCategoryItemEntity;

import java.util.List;

import re.t1_2;

public final class LootCategoryBuilder extends rl.i implements yl.g_2 {
    public boolean enabled;
    public List items;
    public final int kind;
    public final LootCategoryItemEntity entity;
    public final String typeName;

    public LootCategoryBuilder(LootCategoryItemEntity entity, String typeName, pl.c_2 continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.entity = entity;
        this.typeName = typeName;
    }

    @Override
    public final Object invoke(Object value, Object list, Object completion) {
        boolean enabled = (Boolean) value;
        List items = (List) list;
        pl.c_2 continuation = (pl.c_2) completion;
        // kinds 0 to 4 carry over, anything else becomes 5
        int nextKind = this.kind >= 0 && this.kind <= 4 ? this.kind : 5;
        LootCategoryBuilder builder = new LootCategoryBuilder(this.entity, this.typeName, continuation, nextKind);
        builder.enabled = enabled;
        builder.items = items;
        return builder.invokeSuspend(ll.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ql.a_2 suspended = ql.a_2.COROUTINE_SUSPENDED;
        t1_2.f0(result);
        return new LootCategoryItem(this.entity.getName(), this.items, this.typeName, this.enabled);
    }
}
