/*
 * Completes a TaskCompletionSource from the two callbacks it overrides: a Status ends the task
 * with an ApiException, and a boolean becomes its result.
 */
package app.tasks2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends zzd {
    public final int kind;

    public final TaskCompletionSource completion;

    public BooleanStatusCallback(TaskCompletionSource taskCompletionSource, int i) {
        super();
        this.kind = i;
        this.completion = taskCompletionSource;
    }

    /**
     * trySetException leaves an already completed task as it is instead of throwing.
     */
    @Override
    public final void B5(Status status) {
        switch (kind) {
            case 0:
                ApiException exception = new ApiException(status);
                completion.trySetException(exception);
                return;
            default:
                ApiException exception2 = new ApiException(status);
                completion.trySetException(exception2);
                return;
        }
    }

    @Override
    public final void R(boolean z) {
        switch (kind) {
            case 0:
                completion.setResult(z);
                return;
            default:
                completion.setResult(z);
                return;
        }
    }

}
