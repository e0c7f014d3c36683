/*
 * Passes a Status and PendingIntent received through v on to TaskUtil.a together with the stored
 * TaskCompletionSource.
 */
package app.tasks2;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingIntentStatusCallback extends zzq {
    /**
     * Selects the second argument: 0 and 1 pass the given PendingIntent on, and every other value
     * passes a fresh zzi.
     */
    public final int kind;

    public final TaskCompletionSource completion;

    public PendingIntentStatusCallback(TaskCompletionSource taskCompletionSource, int i) {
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
            // From this branch on the incoming PendingIntent is ignored, so kind 2 and, say, kind
            // 5 behave alike.
            case 2:
                TaskUtil.a(status, new zzi(), completion);
                return;
            default:
                TaskUtil.a(status, new zzi(), completion);
                return;
        }
    }

}
