/*
 * Abstract base for loot states. It holds one Loot, returned by getLoot, and subclasses may pass
 * null.
 */
package app.map;

import com.galvovel.izurvive.model.Loot;

public abstract class LootState2 {
    public final Loot loot;

    public LootState2(Loot loot) {
        this.loot = loot;
    }

    public Loot getLoot() {
        return this.loot;
    }
}
