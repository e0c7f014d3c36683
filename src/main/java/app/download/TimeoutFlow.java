/*
 * Flow that wraps the downstream collector in a new DownloadIdFilter carrying timeoutMs, then
 * collects upstream into that filter.
 */
package app.download;

import app.coroutine.Continuation2;

import flow.Flow2;
import flow.FlowCollector;
import flow.FlowCollector3;

import intrinsics.CoroutineSingletons;

import app.util.lazy.Unit;

public final class TimeoutFlow implements Flow2 {

    public final FlowCollector upstream;
    public final long timeoutMs;

    public TimeoutFlow(FlowCollector upstream, long timeoutMs) {
        this.upstream = upstream;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final Object collect(FlowCollector3 collector, Continuation2 continuation) {
        DownloadIdFilter wrappedCollector = new DownloadIdFilter(collector, timeoutMs);
        Object obj = upstream.collect(wrappedCollector, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; any other outcome becomes
        // Unit.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
