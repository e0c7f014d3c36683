/*
 * Kotlin Function0 that returns the result of one static Ll accessor applied to the stored source,
 * with type choosing which accessor runs.
 */
package app.deferred;

import com.inmobi.media.Ll;

import kotlin.jvm.functions.Function0;

public final class LlValueSupplier implements Function0 {
    public final int type;
    public final Ll source;

    public LlValueSupplier(Ll ll, int i) {
        this.type = i;
        this.source = ll;
    }

    /**
     * The mapping does not follow letter order: 0 gives d, 1 gives i, 2 gives m, 3 gives j, 4
     * gives n, 5 gives k, 6 gives l, 7 gives h, 8 gives a, 9 gives e, 10 gives c, 11 gives f, and
     * 12 gives g.
     */
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Ll.d(this.source);
            case 1:
                return Ll.i(this.source);
            case 2:
                return Ll.m(this.source);
            case 3:
                return Ll.j(this.source);
            case 4:
                return Ll.n(this.source);
            case 5:
                return Ll.k(this.source);
            case 6:
                return Ll.l(this.source);
            case 7:
                return Ll.h(this.source);
            case 8:
                return Ll.a(this.source);
            case 9:
                return Ll.e(this.source);
            case 10:
                return Ll.c(this.source);
            case 11:
                return Ll.f(this.source);
            case 12:
                return Ll.g(this.source);
            // Any type outside 0 to 12, including a negative one, returns Ll.b.
            default:
                return Ll.b(this.source);
        }
    }
}
