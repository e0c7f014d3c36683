/*
 * Suspend lambda that, for one group id, hands the repository's groupQueries and a
 * GroupDeleteAction in mode 2 to d_2.E. invoke builds a fresh copy through create and runs its
 * body at once with Unit, returning Unit.
 */
package app.database;

import app.continuation.SuspendLambda;
import app.coroutine.Continuation2;
import app.function.Function2;
import app.intrinsics.CoroutineSingletons;
import app.result.ResultKt;
import app.scope.CoroutineScope;
import app.util.lazy.Unit;

public final class GroupTokenLambda extends SuspendLambda implements Function2 {
    public final GroupRepository owner;
    public final long groupId;

    public GroupTokenLambda(GroupRepository appDatabase, long j, Continuation2 continuation) {
        super(2, continuation);
        this.owner = appDatabase;
        this.groupId = j;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The copy keeps the same repository and group id; only the continuation changes.
        return new GroupTokenLambda(owner, groupId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupTokenLambda groupLambda = (GroupTokenLambda) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        groupLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value passes through throwOnFailure before the delete action is built.
        ResultKt.throwOnFailure(obj);
        GroupRepository appDatabase = owner;
        com.bumptech.glide.d_2.E(appDatabase.groupQueries, new GroupDeleteAction(appDatabase, groupId, 2));
        return Unit.INSTANCE;
    }
}
