/*
 * Flow that routes each collection of upstream through a new DownloadStatusMapper, built from the
 * downstream collector, options and timeoutMs. Every item upstream emits therefore passes through
 * that mapper before reaching the collector.
 */
package app.download;

import app.coroutine.Continuation2;

import flow.Flow2;
import flow.FlowCollector3;

import intrinsics.CoroutineSingletons;

import app.util.lazy.Unit;

public final class ThrottledFlow implements Flow2 {

    public final FlowAdapter upstream;
    public final DownloadStatusQuery options;
    public final long timeoutMs;

    public ThrottledFlow(FlowAdapter upstream, DownloadStatusQuery options, long timeoutMs) {
        this.upstream = upstream;
        this.options = options;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final Object collect(FlowCollector3 flowCollector, Continuation2 continuation) {
        DownloadStatusMapper downloadStatusMapper = new DownloadStatusMapper(flowCollector, this.options, this.timeoutMs);
        Object collect = this.upstream.collect(downloadStatusMapper, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other outcome is
        // reported as Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
