/*
 * Runnable that defers one call to L0.a with the stored owner, callback, value, flag and qh. The
 * type picks the overload: 0 casts the callback to an Activity, and any other value casts it to a
 * View.
 */
package app.deferred;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.Qh;

public final class ActivityViewTask implements Runnable {
    public final int type;
    public final L0 owner;
    public final KeyEvent.Callback callback;
    public final long value;
    public final boolean flag;
    public final Qh qh;

    public ActivityViewTask(L0 l0, KeyEvent.Callback callback, long j, boolean z, Qh qh, int i) {
        this.type = i;
        this.owner = l0;
        this.callback = callback;
        this.value = j;
        this.flag = z;
        this.qh = qh;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                L0.a(this.owner, (Activity) this.callback, this.value, this.flag, this.qh);
                return;
            // Any type other than 0 lands here, so a callback that is not a View throws
            // ClassCastException when run.
            default:
                L0.a(this.owner, (View) this.callback, this.value, this.flag, this.qh);
                return;
        }
    }
}
