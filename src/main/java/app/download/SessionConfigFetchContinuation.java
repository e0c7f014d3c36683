/*
 * One class serving as seven two-argument suspend lambdas, selected by caseIndex. create makes a
 * fresh instance for the same case and stores the argument in value, and invoke runs that copy at
 * once without ever suspending. Cases 0, 1, 2, 3 and 5 are predicates that return a boxed Boolean.
 * Case 4 wraps a group/flow pair's flow in a FlowCollectorWrapper. The default case logs a
 * config-fetch error and returns Unit.
 */
package app.download;

import app.map.LoadedLoot;
import app.map.LootState2;

import android.util.Log;

import app.mapdownload.FlowCollectorWrapper;

import continuations.SuspendLambda;

import app.coroutine.Continuation2;

import flow.Flow2;
import flow.StartCommand;

import functions.Function2;

import groups.GroupIntent;
import groups.NoGroupIntent;

import intrinsics.CoroutineSingletons;

import app.util.lazy.ArticleGroupKey;
import app.util.lazy.Unit;

import result.ResultKt;

public final class SessionConfigFetchContinuation extends SuspendLambda implements Function2 {
    /**
     * Holds the argument passed to create, typed by case: a DownloadFailedEvent for 0, a
     * LootState2 for 1 and 2, a GroupIntent for 3, an ArticleGroupKey for 4, a StartCommand for 5,
     * and a String otherwise.
     */
    public Object value;
    public final int caseIndex;

    /**
     * arity goes to SuspendLambda; create always passes 2 for the copies it makes.
     */
    public SessionConfigFetchContinuation(int arity, Continuation2 completion, int type) {
        super(arity, completion);
        this.caseIndex = type;
    }

    /**
     * Each branch copies its case into a new instance bound to completion. The default branch
     * writes 6, so an unlisted index such as -1 or 9 becomes 6 in the copy and still reaches the
     * default branches.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        switch (caseIndex) {
            case 0:
                SessionConfigFetchContinuation downloadEventContinuation = new SessionConfigFetchContinuation(2, completion, 0);
                downloadEventContinuation.value = value;
                return downloadEventContinuation;
            case 1:
                SessionConfigFetchContinuation lootStateContinuation1 = new SessionConfigFetchContinuation(2, completion, 1);
                lootStateContinuation1.value = value;
                return lootStateContinuation1;
            case 2:
                SessionConfigFetchContinuation lootStateContinuation2 = new SessionConfigFetchContinuation(2, completion, 2);
                lootStateContinuation2.value = value;
                return lootStateContinuation2;
            case 3:
                SessionConfigFetchContinuation groupIntentContinuation = new SessionConfigFetchContinuation(2, completion, 3);
                groupIntentContinuation.value = value;
                return groupIntentContinuation;
            case 4:
                SessionConfigFetchContinuation groupFlowContinuation = new SessionConfigFetchContinuation(2, completion, 4);
                groupFlowContinuation.value = value;
                return groupFlowContinuation;
            case 5:
                SessionConfigFetchContinuation membershipCachedEventContinuation = new SessionConfigFetchContinuation(2, completion, 5);
                membershipCachedEventContinuation.value = value;
                return membershipCachedEventContinuation;
            default:
                SessionConfigFetchContinuation configFetchError = new SessionConfigFetchContinuation(2, completion, 6);
                configFetchError.value = value;
                return configFetchError;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each branch casts p1 to its case's type before create, so a wrong argument type fails
        // here with ClassCastException.
        switch (caseIndex) {
            case 0:
                SessionConfigFetchContinuation downloadEventContinuation = (SessionConfigFetchContinuation) create((DownloadFailedEvent) p1, (Continuation2) p2);
                return downloadEventContinuation.invokeSuspend(Unit.INSTANCE);
            case 1:
                SessionConfigFetchContinuation lootStateContinuation1 = (SessionConfigFetchContinuation) create((LootState2) p1, (Continuation2) p2);
                return lootStateContinuation1.invokeSuspend(Unit.INSTANCE);
            case 2:
                SessionConfigFetchContinuation lootStateContinuation2 = (SessionConfigFetchContinuation) create((LootState2) p1, (Continuation2) p2);
                return lootStateContinuation2.invokeSuspend(Unit.INSTANCE);
            case 3:
                SessionConfigFetchContinuation groupIntentContinuation = (SessionConfigFetchContinuation) create((GroupIntent) p1, (Continuation2) p2);
                return groupIntentContinuation.invokeSuspend(Unit.INSTANCE);
            case 4:
                SessionConfigFetchContinuation groupFlowContinuation = (SessionConfigFetchContinuation) create((ArticleGroupKey) p1, (Continuation2) p2);
                return groupFlowContinuation.invokeSuspend(Unit.INSTANCE);
            case 5:
                SessionConfigFetchContinuation membershipCachedEventContinuation = (SessionConfigFetchContinuation) create((StartCommand) p1, (Continuation2) p2);
                return membershipCachedEventContinuation.invokeSuspend(Unit.INSTANCE);
            // Here invokeSuspend's result is dropped and Unit returned, which is the same value
            // invokeSuspend gives for this case.
            default:
                SessionConfigFetchContinuation configFetchError = (SessionConfigFetchContinuation) create((String) p1, (Continuation2) p2);
                Unit unit = Unit.INSTANCE;
                configFetchError.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (caseIndex) {
            case 0:
                // Each branch first rethrows a failed result; no branch suspends, so each returns
                // its answer directly.
                ResultKt.throwOnFailure(result);
                // A DownloadCompleted event gives false and any other event gives true.
                return !((DownloadFailedEvent) value instanceof DownloadCompleted);
            case 5:
                ResultKt.throwOnFailure(result);
                // Compared by reference; START gives false and every other command gives true.
                return (((StartCommand) value) == StartCommand.START) ? false : true;
            case 1:
                ResultKt.throwOnFailure(result);
                // True only when the loot state is a LoadedLoot.
                return ((LootState2) value) instanceof LoadedLoot;
            case 2:
                ResultKt.throwOnFailure(result);
                return ((LootState2) value) instanceof LoadedLoot;
            case 3:
                ResultKt.throwOnFailure(result);
                // A NoGroupIntent gives false and any other intent gives true.
                return !((GroupIntent) value instanceof NoGroupIntent);
            case 4:
                ResultKt.throwOnFailure(result);
                ArticleGroupKey flow = (ArticleGroupKey) value;
                // The pair's second element must be a Flow2; the wrapper receives 7, that flow and
                // the whole pair.
                Flow2 flow2 = (Flow2) flow.second;
                return new FlowCollectorWrapper(7, flow2, flow);
            default:
                ResultKt.throwOnFailure(result);
                // Logs at error level under the tag SessionConfigFetcher with the string appended,
                // and rethrows nothing.
                Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) value));
                return Unit.INSTANCE;
        }
    }
}
