/*
 * Marker list item holding a single premium flag; equality, hash and text form each depend on that
 * flag alone.
 */
package app.ui.markers;

public final class MoreItem extends MarkerItem {
    public final boolean isEntitledPremium;

    public MoreItem(boolean isEntitledPremium) {
        this.isEntitledPremium = isEntitledPremium;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MoreItem && this.isEntitledPremium == ((MoreItem) obj).isEntitledPremium;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false, so equal items always hash
        // alike.
        return this.isEntitledPremium ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "MoreItem(isEntitledPremium=" + this.isEntitledPremium + ")";
    }
}
