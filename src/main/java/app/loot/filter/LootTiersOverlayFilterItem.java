/*
 * Immutable filter row holding whether the loot tiers overlay is enabled, equal and hashed by that
 * single flag alone.
 */
package app.loot.filter;

public final class LootTiersOverlayFilterItem extends BaseFilterItem {
    public final boolean enabled;

    public LootTiersOverlayFilterItem(final boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LootTiersOverlayFilterItem)) {
            return false;
        }
        final LootTiersOverlayFilterItem lootTiersOverlayFilterItem = (LootTiersOverlayFilterItem)other;

        // Only enabled is compared, because a different class or null has already returned false
        // at the instanceof check.
        return this.enabled == lootTiersOverlayFilterItem.enabled;
    }
    
    @Override
    public int hashCode() {
        // Uses the Boolean.hashCode values, 1231 for true and 1237 for false, so the hash agrees
        // with equals.
        if (this.enabled) {
            return 1231;
        }
        return 1237;
    }
    
    @Override
    public String toString() {
        return "LootTiersOverlayFilterItem(enabled=" + this.enabled + ")";
    }
}
