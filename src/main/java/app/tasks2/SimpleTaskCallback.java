/*
 * Subclass of zzf that only keeps the TaskCompletionSource handed to its constructor and adds no
 * overrides of its own.
 */
package app.tasks2;

import com.google.android.gms.internal.fido.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SimpleTaskCallback extends zzf {
    public final TaskCompletionSource completion;

    public SimpleTaskCallback(TaskCompletionSource taskCompletionSource) {
        super();
        this.completion = taskCompletionSource;
    }

}
