/*
 * Runnable that runs one static ja_2 method on the stored owner, chosen by type: 0 calls c, 1
 * calls a, 2 calls e, and any other value calls b.
 */
package app.deferred;

import com.inmobi.media.ja_2;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final ja_2 owner;

    public CallbackRunnable(ja_2 source, int i) {
        this.type = i;
        this.owner = source;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                ja_2.c(this.owner);
                return;
            case 1:
                ja_2.a(this.owner);
                return;
            case 2:
                ja_2.e(this.owner);
                return;
            default:
                ja_2.b(this.owner);
                return;
        }
    }
}
