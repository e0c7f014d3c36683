/*
 * Immutable filter row recording whether location names are shown. Equality and hashing use only
 * the enabled flag.
 */
package app.loot.filter;

public final class LocationNamesFilterItem extends BaseFilterItem {
    public final boolean enabled;

    public LocationNamesFilterItem(final boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationNamesFilterItem)) {
            return false;
        }
        final LocationNamesFilterItem locationNamesFilterItem = (LocationNamesFilterItem) other;

        // Two items are equal exactly when their enabled flags match; a
        // non-LocationNamesFilterItem or null already returned false.
        return this.enabled == locationNamesFilterItem.enabled;
    }
    
    @Override
    public int hashCode() {
        // Mirrors Boolean.hashCode: 1231 for true, 1237 for false, so equal items always share a
        // hash.
        if (this.enabled) {
            return 1231;
        }
        return 1237;
    }
    
    @Override
    public String toString() {
        return "LocationNamesFilterItem(enabled=" + this.enabled + ")";
    }
}
