/*
 * Lookup table from Variance positions to the labels used by a switch statement on Variance,
 * filled once when the class loads.
 */
package app.util.mapping;

import core.Variance;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$core$Variance;

    // Maps the variance ordinals to switch labels.
    static {
        // Sized by the number of Variance constants. Each entry that is not filled stays 0, a
        // value none of the assignments below use, and a NoSuchFieldError from an enum read is
        // swallowed so the table is still built.
        int[] mapping = new int[Variance.values().length];
        try {
            Variance variance = Variance.INVARIANT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$core$Variance = mapping;
    }
}
