/*
 * Closed long interval start..endInclusive with a fixed step of 1, iterated through a
 * LongProgressionIterator; all empty ranges are equal and hash to -1.
 */
package app.ranges;

import java.util.Iterator;

import zl.a_2;

public final class LongRange implements Iterable, a_2 {
    public final long endInclusive;
    public final long start;
    public final long step = 1;

    public LongRange(long start, long end) {
        this.start = start;
        // With step 1 every remainder below is 0, so end is kept as given: for (3, 7) both
        // remainders and their difference are 0 and endInclusive stays 7; when start >= end, end
        // is stored untouched, and start > end gives an empty range.
        if (start < end) {
            // Aligns the last element to a step of 1
            long endRemainder = end % 1L;
            long endMod = endRemainder < 0L ? endRemainder + 1L : endRemainder;
            long startRemainder = start % 1L;
            long difference = (endMod - (startRemainder < 0L ? startRemainder + 1L : startRemainder)) % 1L;
            end -= difference < 0L ? difference + 1L : difference;
        }
        this.endInclusive = end;
    }

    @Override
    public final Iterator iterator() {
        // The iterator stops only on hitting endInclusive exactly, which step 1 always reaches
        // from start in a non-empty range.
        return new LongProgressionIterator(this.start, this.endInclusive, this.step);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongRange)) {
            return false;
        }
        if (isEmpty() && ((LongRange) obj).isEmpty()) {
            return true;
        }
        LongRange longRange = (LongRange) obj;
        return this.start == longRange.start && this.endInclusive == longRange.endInclusive;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long first = this.start;
        long last = this.endInclusive;
        long prime = 31;
        // Folds each long into 32 bits by xoring its two halves, as Long.hashCode does, before
        // combining them; for 2..5 the result is 31*2+5 = 67.
        return (int) ((prime * (first ^ (first >>> 32))) + (last ^ (last >>> 32)));
    }

    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
