/*
 * Thread factory that names each thread "AdWorker(prefix) #n", where n counts up from 1 for each
 * factory instance. Both constructor branches and both newThread branches do the same thing, so
 * kind does not change behaviour.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String prefix;
    public final AtomicInteger counter;

    public NamedThreadFactory(String prefix, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.prefix = prefix;
                this.counter = new AtomicInteger(1);
                return;
            default:
                this.prefix = prefix;
                this.counter = new AtomicInteger(1);
                return;
        }
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                // getAndIncrement keeps numbers unique across concurrent callers; with prefix
                // "net" the first thread is "AdWorker(net) #1" and the next is #2.
                int tick = counter.getAndIncrement();
                String name = "AdWorker(" + prefix + ") #" + tick;
                return new Thread(runnable, name);
            default:
                int tick2 = counter.getAndIncrement();
                String name2 = "AdWorker(" + prefix + ") #" + tick2;
                return new Thread(runnable, name2);
        }
    }
}
