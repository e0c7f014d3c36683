/*
 * Two-argument coroutine body that always fails with DownloadNotFoundException, whose message
 * names the download id it was created with.
 */
package app.download;

import continuations.SuspendLambda;

import app.coroutine.Continuation2;

import flow.FlowCollector3;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import app.util.lazy.Unit;

import result.ResultKt;

public final class DownloadByIdContinuation extends SuspendLambda implements Function2 {
    public final long downloadId;


    public DownloadByIdContinuation(long downloadId, Continuation2 continuation) {
        super(2, continuation);
        this.downloadId = downloadId;
    }


    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new DownloadByIdContinuation(downloadId, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create copies downloadId into a new instance bound to p2; p1, the collector, is not
        // kept.
        DownloadByIdContinuation downloadByIdContinuation = (DownloadByIdContinuation) create((FlowCollector3) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend always throws, so control never reaches the throw below.
        downloadByIdContinuation.invokeSuspend(unit);
        throw null;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown first; otherwise the missing-download exception is thrown.
        ResultKt.throwOnFailure(result);
        // The exception is thrown without being declared, as the Kotlin code does
        throw sneakyThrow(new DownloadNotFoundException("No download found for INTERNAL id " + this.downloadId));
    }

    /**
     * The cast to the generic T lifts the checked-exception rule, and the declared
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
