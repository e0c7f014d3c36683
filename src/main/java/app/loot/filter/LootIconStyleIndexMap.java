/*
 * Builds a table from LootIconStyle ordinals to switch case numbers, DETAILED 1 and SIMPLE 2, with
 * other ordinals left 0. Catching NoSuchFieldError keeps building if a constant is missing at
 * runtime.
 */
package app.loot.filter;

import com.galvovel.izurvive.model.LootIconStyle;

public abstract class LootIconStyleIndexMap {
    // Lookup table from LootIconStyle ordinals to switch case indices.
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$LootIconStyle;

    static {
        final int[] map = new int[LootIconStyle.values().length];
        try {
            map[LootIconStyle.DETAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LootIconStyle.SIMPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$LootIconStyle = map;
    }
}
