/*
 * Immutable header row for the loot tiers section with three flags: expanded, disabled and
 * disabledBySearch. Equality, hashing and text output all use all three.
 */
package app.loot.filter;

import a0.StringFieldAppender;

public final class LootTiersHeaderFilterItem extends BaseFilterItem {
    public final boolean expanded;
    public final boolean disabled;
    public final boolean disabledBySearch;
    
    public LootTiersHeaderFilterItem(final boolean expanded, final boolean disabled, final boolean disabledBySearch) {
        super();
        this.expanded = expanded;
        this.disabled = disabled;
        this.disabledBySearch = disabledBySearch;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LootTiersHeaderFilterItem)) {
            return false;
        }
        final LootTiersHeaderFilterItem lootTiersHeaderFilterItem = (LootTiersHeaderFilterItem)other;
        // Flags are compared in order expanded, disabled, disabledBySearch, and the first mismatch
        // returns false.
        if (this.expanded != lootTiersHeaderFilterItem.expanded) {
            return false;
        }
        if (this.disabled != lootTiersHeaderFilterItem.disabled) {
            return false;
        }
        return this.disabledBySearch == lootTiersHeaderFilterItem.disabledBySearch;
    }
    
    @Override
    public int hashCode() {
        // Each flag maps to 1231 when true or 1237 when false, folded as
        // (first*31+second)*31+third; all true gives (1231*31+1231)*31+1231 = 39392*31+1231 =
        // 1222383.
        int n;
        if (this.expanded) {
            n = 1231;
        }
        else {
            n = 1237;
        }
        int n2;
        if (this.disabled) {
            n2 = 1231;
        }
        else {
            n2 = 1237;
        }
        int n3;
        if (this.disabledBySearch) {
            n3 = 1231;
        }
        else {
            n3 = 1237;
        }
        return (n * 31 + n2) * 31 + n3;
    }
    
    @Override
    public String toString() {
        // The builder already holds the first two fields and the disabledBySearch label;
        // StringFieldAppender.r receives that builder, the last flag and the closing parenthesis.
        return StringFieldAppender.r(new StringBuilder("LootTiersHeaderFilterItem(expanded=").append(this.expanded).append(", disabled=").append(this.disabled).append(", disabledBySearch="), this.disabledBySearch, ")");
    }
}
