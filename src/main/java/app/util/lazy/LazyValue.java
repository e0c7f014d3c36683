/*
 * Lazy implementation whose value is fixed at construction. getValue returns it unchanged, and
 * toString prints it, showing "null" when the value is null.
 */
package app.util.lazy;

import com.chartboost.sdk.impl.ci;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public final Object value;

    public LazyValue(ci obj) {
        this.value = obj;
    }

    @Override // app.util.lazy.Lazy
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
