/*
 * Implements g_2 with constant answers: c gives -1 for any key, e gives 0 for any index, and i
 * gives 1. f returns the same items list whatever key it gets.
 */
package app.feed;

import da.g_2;

import java.util.List;

public final class FixedItemSource implements g_2 {
    public final List items;

    public FixedItemSource(List items) {
        this.items = items;
    }

    @Override
    public int c(long key) {
        return -1;
    }

    @Override
    public long e(int index) {
        return 0L;
    }

    @Override
    public List f(long key) {
        return this.items;
    }

    @Override
    public int i() {
        return 1;
    }
}
