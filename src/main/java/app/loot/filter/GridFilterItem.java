/*
 * Immutable filter row holding the grid switch state, equal to another GridFilterItem only when
 * enabled matches, hashing to 1231 for true and 1237 for false.
 */
package app.loot.filter;

public final class GridFilterItem extends BaseFilterItem {
    public final boolean enabled;
    
    public GridFilterItem(final boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GridFilterItem)) {
            return false;
        }
        final GridFilterItem gridFilterItem = (GridFilterItem)other;

        // Different types and null already returned false above, so only the single flag is left
        // to compare.
        return this.enabled == gridFilterItem.enabled;
    }
    
    @Override
    public int hashCode() {
        if (this.enabled) {
            return 1231;
        }
        return 1237;
    }
    
    @Override
    public String toString() {
        return "GridFilterItem(enabled=" + this.enabled + ")";
    }
}
