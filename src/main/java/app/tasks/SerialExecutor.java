/*
 * Runs submitted jobs one after another on a delegate ExecutorService by chaining each job onto
 * the Task of the one before it.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.installation.InstallTask;

import app.generated.DispatchingCallback;

public final class SerialExecutor implements Executor {

    public final ExecutorService executorService;

    public final Object lock = new Object();

    /**
     * The last task in the chain; starting as an already completed Task lets the first enqueued
     * job run without waiting.
     */
    public Task tail = Tasks.forResult(null);

    public SerialExecutor(ExecutorService delegate) {
        this.executorService = delegate;
    }

    public final Task enqueue(Runnable r)  {
        // The lock stops two enqueues from reading the same tail, which would let their jobs run
        // side by side.
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, new DispatchingCallback(6, r));
            return tail;
        }
    }

    public final Task enqueueTask(InstallTask i) {
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, new DispatchingCallback(5, i));
            return tail;
        }
    }

    @Override
    public final void execute(Runnable command) {
        // execute bypasses the chain, so these commands may run alongside queued jobs.
        this.executorService.execute(command);
    }
}
