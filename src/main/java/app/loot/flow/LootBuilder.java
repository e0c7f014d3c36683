/*
 * Combines eight inputs into one Loot. invoke copies the selection flag, categories, tiers,
 * filtered flag, icon bytes, icon style and icon scale into a fresh LootBuilder tied to the given
 * continuation, then runs that builder's invokeSuspend. invokeSuspend builds the Loot from those
 * fields plus the loot tiers assets name read from the stored MapData.
 */
package app.loot.flow;

import com.galvovel.izurvive.domain.model.MapData;
import com.galvovel.izurvive.model.Loot;
import com.galvovel.izurvive.model.LootIconStyle;

import java.util.List;

import re.t1_2;

public final class LootBuilder extends rl.i implements yl.l_2 {
    public boolean selected;
    public List categories;
    public List tiers;
    public boolean filtered;
    public byte[] iconBytes;
    public LootIconStyle iconStyle;
    public float iconScale;
    public final MapData mapData;

    public LootBuilder(MapData mapData, LootContinuation continuation) {
        super(8, continuation);
        this.mapData = mapData;
    }

    @Override
    public final Object invoke(Object selectedValue, Object categoriesValue, Object tiersValue, Object filteredValue, Object iconBytesValue, Object iconStyleValue, Object iconScaleValue, Object continuationValue) {
        // A new instance per call keeps each set of inputs apart, so this object's own input
        // fields are neither read nor changed here.
        LootBuilder lootBuilder = new LootBuilder(this.mapData, (LootContinuation) continuationValue);
        lootBuilder.selected = (Boolean) selectedValue;
        lootBuilder.categories = (List) categoriesValue;
        lootBuilder.tiers = (List) tiersValue;
        lootBuilder.filtered = (Boolean) filteredValue;
        lootBuilder.iconBytes = (byte[]) iconBytesValue;
        lootBuilder.iconStyle = (LootIconStyle) iconStyleValue;
        // These unboxing casts throw NullPointerException if the selected, filtered or scale
        // argument is null.
        lootBuilder.iconScale = (Float) iconScaleValue;
        return lootBuilder.invokeSuspend(ll.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ql.a_2 suspended = ql.a_2.COROUTINE_SUSPENDED;
        t1_2.f0(result);
        return new Loot(this.categories, this.tiers, this.filtered, this.mapData.getLootTiersAssetsName(), this.iconBytes, this.selected, this.iconStyle, this.iconScale);
    }
}
