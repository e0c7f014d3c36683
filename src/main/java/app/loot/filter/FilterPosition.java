/*
 * Immutable pair of flags telling whether a previous and a next entry exist, compared and hashed
 * by value.
 */
package app.loot.filter;

public final class FilterPosition {
    public final boolean hasPrevious;
    public final boolean hasNext;
    
    public FilterPosition(boolean hasPrevious, final boolean hasNext) {
        super();
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterPosition)) {
            return false;
        }
        final FilterPosition filterPosition = (FilterPosition)other;

        // Equal only when both hasPrevious and hasNext match; other types and null fail the
        // instanceof check and give false.
        if (this.hasPrevious != filterPosition.hasPrevious) {
            return false;
        }
        return this.hasNext == filterPosition.hasNext;
    }
    
    @Override
    public int hashCode() {
        // Each flag becomes 1231 when true or 1237 when false, combined as first*31+second;
        // hasPrevious=false, hasNext=true gives 1237*31+1231 = 39578.
        int n;
        if (this.hasPrevious) {
            n = 1231;
        }
        else {
            n = 1237;
        }
        int n2;
        if (this.hasNext) {
            n2 = 1231;
        }
        else {
            n2 = 1237;
        }
        return n * 31 + n2;
    }
    
    @Override
    public String toString() {
        return "FilterPosition(hasPrevious=" + this.hasPrevious + ", hasNext=" + this.hasNext + ")";
    }
}
