/*
 * Runs one of four jobs on its own thread, chosen by kind, which the constructor used sets; target
 * and context hold that job's inputs and are cast to the matching types in run(). Kind 0 passes
 * the target string to zzu.b. Kind 1 sets the thread priority and runs a Runnable. Kind 2 and any
 * other value initialise a cache while holding that cache's lock.
 */
package app.ads;

import android.content.Context;
import android.os.ConditionVariable;

import cache.ContentCache;

import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.internal.ads.h9_2;

import media.MediaCache;

public final class InitWorkerThread extends Thread {

    /**
     * 0 means zzu call, 1 means priority plus Runnable, 2 means ContentCache init, and any other
     * value means MediaCache init.
     */
    public final int kind;
    public final Object target;
    public final Object context;

    /**
     * usePrefix becomes kind, so 2 selects ContentCache init and any value other than 0, 1 or 2
     * selects MediaCache init.
     */
    public InitWorkerThread(Object target, ConditionVariable context, int usePrefix) {
        super("ExoPlayer:SimpleCacheInit");
        this.kind = usePrefix;
        this.target = target;
        this.context = context;
    }

    public InitWorkerThread(h9_2 target, Runnable co, String name, Runnable context) {
        super(co, name);
        this.kind = 1;
        this.target = target;
        this.context = context;
    }


    /**
     * The condition variable is opened only after the cache lock is taken, so released waiters
     * that then synchronize on the cache block until initialize returns; getClass() throws
     * NullPointerException if callback is null.
     */
    private void openCache() {
        ContentCache cache = (ContentCache) this.target;
        synchronized (cache) {
            ((ConditionVariable) this.context).open();
            ContentCache.initialize(cache);
            cache.callback.getClass();
        }
    }


    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                new zzu((Context) this.context, null).b((String) this.target, null);
                return;
            case 1:
                android.os.Process.setThreadPriority(((h9_2) this.target).b);
                ((Runnable) this.context).run();
                return;
            case 2:
                openCache();
                return;
            default:
                // Same order as openCache, but this branch also notifies the callback inside the
                // lock.
                MediaCache cache = (MediaCache) this.target;
                synchronized (cache) {
                    ((ConditionVariable) this.context).open();
                    MediaCache.initialize(cache);
                    cache.callback.onCacheInitialized();
                    return;
                }
        }
    }

    public InitWorkerThread(zzf target, Context context, String extra) {
        kind = 0;
        this.context = context;
        this.target = extra;
    }
}
