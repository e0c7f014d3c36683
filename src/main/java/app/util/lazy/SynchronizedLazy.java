/*
 * Computes a value once from a stored initializer and caches it in the volatile field c. A
 * compare-and-set on c lets concurrent callers settle on a single stored value.
 */
package app.util.lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    // Field "c" is looked up by name here, so it keeps that name
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "c");
    public volatile Function0 initializer;
    public volatile Object c;

    @Override // app.util.lazy.Lazy
    public final Object getValue() {
        Object obj = this.c;
        Object obj2 = UninitializedValue.INSTANCE;
        if (obj != obj2) {
            return obj;
        }
        Function0 function02 = this.initializer;
        if (function02 != null) {
            // The initializer may run in several threads at once. Only the first compare-and-set
            // stores its result, and that thread clears the initializer. The other threads leave
            // the loop once c no longer holds the sentinel, and they return the stored value.
            Object invoke = function02.invoke();
            do {
                if (VALUE_UPDATER.compareAndSet(this, obj2, invoke)) {
                    this.initializer = null;
                    return invoke;
                }
            } while (VALUE_UPDATER.get(this) == obj2);
        }
        return this.c;
    }

    @Override
    public final String toString() {
        return this.c != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
