/*
 * Loot state meaning no loot is loaded. The shared NOT_LOADED constant carries a null Loot.
 */
package app.map;

import com.galvovel.izurvive.model.Loot;

public final class NotLoadedLootState extends LootState2 {
    public static final NotLoadedLootState NOT_LOADED = new NotLoadedLootState(null);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on type alone, which matches the fixed hash code, so any instance
        // equals NOT_LOADED.
        return other instanceof NotLoadedLootState;
    }

    @Override
    public final int hashCode() {
        return -1114771917;
    }

    @Override
    public final String toString() {
        return "NotLoaded";
    }

    public NotLoadedLootState(Loot loot) {
        super(loot);
    }
}
