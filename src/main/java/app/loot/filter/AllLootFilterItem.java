/*
 * Immutable filter-list row carrying two flags, enabled and disabledBySearch, with equality,
 * hashing and text output all derived from both.
 */
package app.loot.filter;

public final class AllLootFilterItem extends BaseFilterItem {
    public final boolean enabled;
    public final boolean disabledBySearch;
    
    public AllLootFilterItem(boolean enabled, final boolean disabledBySearch) {
        super();
        this.enabled = enabled;
        this.disabledBySearch = disabledBySearch;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllLootFilterItem)) {
            return false;
        }
        final AllLootFilterItem allLootFilterItem = (AllLootFilterItem)other;

        // Both flags must match for equality; a different class or a null argument returns false
        // from the instanceof check above.
        if (this.enabled != allLootFilterItem.enabled) {
            return false;
        }
        return this.disabledBySearch == allLootFilterItem.disabledBySearch;
    }
    
    @Override
    public int hashCode() {
        // Each flag maps to 1231 or 1237, the same values Boolean.hashCode uses, and the two are
        // combined as first*31+second; enabled=true, disabledBySearch=false gives 1231*31+1237 =
        // 39398.
        int n;
        if (this.enabled) {
            n = 1231;
        }
        else {
            n = 1237;
        }
        int n2;
        if (this.disabledBySearch) {
            n2 = 1231;
        }
        else {
            n2 = 1237;
        }
        return n * 31 + n2;
    }
    
    @Override
    public String toString() {
        return "AllLootFilterItem(enabled=" + this.enabled + ", disabledBySearch=" + this.disabledBySearch + ")";
    }
}
