/*
 * Combines two Tasks into one result Task, which settles through a callback attached to both of
 * them.
 */
package app.tasks;

import com.applovin.impl.x9_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

import adapter.TaskExecutor;

public abstract class TaskRaces {

    public static final TaskExecutor executor = new TaskExecutor(3);

    /*
     * Both tasks continue into one shared callback, which holds the completion source,
     * the flag and the cancellation source.
     * */
    public static Task race(Task task1, Task task2) {

        CancellationTokenSource cts = new CancellationTokenSource();
        // Passing the token ties the result task to cts, so cancelling cts cancels the returned
        // task.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>(cts.getToken());

        // Starts false; the callback receives it together with the completion source.
        AtomicBoolean completed = new AtomicBoolean(false);

        x9_2 continuation = new x9_2(taskCompletionSource, completed, cts, 5);

        // Continuations run once a task completes, whether it succeeded or failed, and run on
        // executor; the returned task settles only through the callback or through cts.
        task1.continueWithTask(executor, continuation);

        task2.continueWithTask(executor, continuation);

        return taskCompletionSource.getTask();
    }
}
