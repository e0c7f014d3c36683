/*
 * Forwards a Status and PendingIntent callback to TaskUtil.a together with the stored
 * TaskCompletionSource.
 */
package app.tasks2;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingIntentResultCallback extends zzl {
    /**
     * Kinds 0 and 1 forward the received PendingIntent; any other value forwards a new zzi and
     * leaves the received intent unused.
     */
    public final int kind;

    public final TaskCompletionSource completion;

    public PendingIntentResultCallback(TaskCompletionSource taskCompletionSource, int i) {
        super();
        this.kind = i;
        this.completion = taskCompletionSource;
    }

    @Override
    public final void v(Status status, PendingIntent pendingIntent) {
        switch (kind) {
            case 0:
                TaskUtil.a(status, pendingIntent, completion);
                return;
            case 1:
                TaskUtil.a(status, pendingIntent, completion);
                return;
            // Example: kind 2 or kind 7 reaches these branches, so the PendingIntent argument has
            // no effect.
            case 2:
                TaskUtil.a(status, new zzi(), completion);
                return;
            default:
                TaskUtil.a(status, new zzi(), completion);
                return;
        }
    }

}
