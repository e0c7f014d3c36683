/*
 * Single-argument function that passes its argument to jh_2.a with the stored owner. Type 0 casts
 * the argument to Wg and any other type casts it to eh_2, which selects the overload.
 */
package app.deferred;

import com.inmobi.media.Wg;
import com.inmobi.media.eh_2;
import com.inmobi.media.jh_2;

public final class ResultMapper implements yl.c_2 {
    public final int type;
    public final jh_2 owner;

    public ResultMapper(jh_2 source, int i) {
        this.type = i;
        this.owner = source;
    }

    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return jh_2.a(this.owner, (Wg) obj);
            default:
                return jh_2.a(this.owner, (eh_2) obj);
        }
    }
}
