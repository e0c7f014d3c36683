/*
 * Maps each LootIconStyle ordinal to a switch key: DETAILED to 1, SIMPLE to 2, and any other
 * constant stays 0.
 */
package app.loot2;

import com.galvovel.izurvive.model.LootIconStyle;

public abstract class LootIconStyleMapping {
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$LootIconStyle;

    static {
        int[] mapping = new int[LootIconStyle.values().length];
        // Catching NoSuchFieldError leaves a slot at 0 when a constant is missing at run time,
        // instead of failing class setup.
        try {
            mapping[LootIconStyle.DETAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LootIconStyle.SIMPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$LootIconStyle = mapping;
    }
}
