/*
 * Long form of IntProgressionIterator that implements Iterator, so each value comes out boxed
 * through Long.valueOf and remove is refused; it too ends only when it reaches last exactly.
 */
package app.ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import zl.a_2;

public final class LongProgressionIterator implements Iterator, a_2 {
    public final long last;
    public boolean hasMore;
    public long next;
    public final long step;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        // A step of 0 or below counts as descending, so (0, 10, -1) yields nothing.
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
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object next() {
        // Trace for (10, 4, -3): returns 10, then 7, then 4, which equals last and clears hasMore;
        // a further call throws NoSuchElementException.
        long value = this.next;
        if (value != this.last) {
            this.next = this.step + value;
        } else {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        }
        return Long.valueOf(value);
    }
}
