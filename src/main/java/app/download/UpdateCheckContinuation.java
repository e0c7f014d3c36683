/*
 * Three-argument suspend lambda that handles an error, with its mode fixed by the constructor.
 * invoke builds a fresh instance holding the throwable, runs it at once, ignores the collector
 * argument and always returns Unit. Mode 0 logs a plain message only when a throwable is present.
 * Any other mode logs the throwable as an error with a fixed update-check message.
 */
package app.download;

import com.applovin.impl.r8_2;

import continuations.SuspendLambda;

import app.coroutine.Continuation2;

import flow.FlowCollector3;

import functions.LootItemsFunction;

import intrinsics.CoroutineSingletons;

import app.util.lazy.Unit;

import log.AppLog;

import result.ResultKt;

public final class UpdateCheckContinuation extends SuspendLambda implements LootItemsFunction {
    /**
     * The throwable passed to invoke, which may be null.
     */
    public Throwable error;
    /**
     * 0 selects the message-only log; every other value selects the error log.
     */
    public final int mode;

    public UpdateCheckContinuation(int arity, Continuation2 completion, int switchValue) {
        super(arity, completion);
        this.mode = switchValue;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int switchValue = this.mode;
        FlowCollector3 flowCollector = (FlowCollector3) p1;
        Throwable throwable = (Throwable) p2;
        Continuation2 continuation = (Continuation2) p3;
        // The branches differ only in the mode they pass on: 0 stays 0 and any other value becomes
        // 1, which still selects the default branch.
        switch (switchValue) {
            case 0: {
                UpdateCheckContinuation updateCheckContinuation = new UpdateCheckContinuation(3, continuation, 0);
                updateCheckContinuation.error = throwable;
                Unit unit = Unit.INSTANCE;
                updateCheckContinuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                UpdateCheckContinuation updateCheckContinuation = new UpdateCheckContinuation(3, continuation, 1);
                updateCheckContinuation.error = throwable;
                Unit unit = Unit.INSTANCE;
                updateCheckContinuation.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int switchValue = this.mode;
        Object coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (switchValue) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Throwable throwable = this.error;
                // A null throwable is skipped, so mode 0 logs nothing when there is no error.
                if (throwable != null) {
                    // Only the localized message goes into the log line; the throwable itself is
                    // not passed on.
                    AppLog.logger.logMessage(r8_2.l("Download failed with OkHttpDownloader due to ", throwable.getLocalizedMessage()));
                }
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(result);
                Throwable throwable = this.error;
                // The throwable is passed even when null, because this mode does not check it.
                AppLog.logger.logError(throwable, "Error when checking if there are updates available");
                return unit;
            }
        }
    }
}
