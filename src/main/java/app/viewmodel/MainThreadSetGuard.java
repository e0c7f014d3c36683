/*
 * Checks that the caller is on the main thread and that pending is empty; the main thread is
 * looked up once and cached in the shared field h0_2.b.
 */
package app.viewmodel;

import android.os.Looper;

import fm.h0_2;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadSetGuard {
    public final HashSet pending = new HashSet();

    public final void assertNoPending() {
        if (h0_2.b == null) {
            h0_2.b = Looper.getMainLooper().getThread();
        }
        // A call from any other thread throws IllegalStateException before pending is read.
        if (Thread.currentThread() != h0_2.b) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.pending.iterator();
        // An empty set returns quietly; otherwise the method throws what e2.a_2.h builds from the
        // iterator.
        if (it.hasNext()) {
            throw e2.a_2.h(it);
        }
    }
}
