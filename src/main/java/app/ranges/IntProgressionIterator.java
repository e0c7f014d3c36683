/*
 * Yields first, first+step and so on through last as primitive ints, and stops only when the
 * current value equals last exactly, so last must be reachable from first in whole steps.
 */
package app.ranges;

import java.util.NoSuchElementException;

import app.dispatch3.z_2;

public final class IntProgressionIterator extends z_2 {
    public final int last;
    public boolean hasMore;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        // Empty when bounds and direction disagree: with step 2, (5, 1) is empty; with step -1,
        // (1, 5) is empty; a step of 0 counts as descending.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.hasMore = notEmpty;
        this.next = notEmpty ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        // Trace for (1, 5, 2): returns 1, then 3, then 5, which matches last and clears hasMore;
        // the next call throws NoSuchElementException.
        int value = this.next;
        if (value != this.last) {
            this.next = this.step + value;
            return value;
        }
        if (!this.hasMore) {
            throw new NoSuchElementException();
        }
        this.hasMore = false;
        return value;
    }
}
