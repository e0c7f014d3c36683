/*
 * Kotlin Function0 that returns one static Lc accessor's result for the stored source. Type 0
 * gives c, 1 gives e, 2 gives b, 3 gives a, and any other value gives d.
 */
package app.deferred;

import com.inmobi.media.Lc;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int type;
    public final Lc source;

    public ValueSupplier(Lc lc, int i) {
        this.type = i;
        this.source = lc;
    }

    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Lc.c(this.source);
            case 1:
                return Lc.e(this.source);
            case 2:
                return Lc.b(this.source);
            case 3:
                return Lc.a(this.source);
            default:
                return Lc.d(this.source);
        }
    }
}
