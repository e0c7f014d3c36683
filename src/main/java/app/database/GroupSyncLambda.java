/*
 * Suspend lambda that runs a GroupSyncAction for one group, passing it to d_2.E together with the
 * repository's groupQueries. Its mode is fixed at construction and carried into copies: create
 * keeps mode 0 as 0 and turns every other value into 1, and that value becomes the GroupSyncAction
 * mode. invoke builds a fresh copy and runs its body at once with Unit, returning Unit.
 */
package app.database;

import com.galvovel.izurvive.model.Group;

import app.continuation.SuspendLambda;
import app.coroutine.Continuation2;
import app.function.Function2;
import app.intrinsics.CoroutineSingletons;
import app.result.ResultKt;
import app.scope.CoroutineScope;
import app.util.lazy.Unit;

public final class GroupSyncLambda extends SuspendLambda implements Function2 {
    public final GroupRepository owner;
    public final Group group;
    public final int mode;

    public GroupSyncLambda(GroupRepository appDatabase, Group group, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = appDatabase;
        this.group = group;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Example: when built with mode 3, invoke makes a copy with mode 1, whose body passes
        // GroupSyncAction mode 1, the existence-checked rewrite.
        switch (mode) {
            case 0:
                Group group1 = this.group;
                return new GroupSyncLambda(owner, group1, continuation, 0);
            default:
                Group group2 = this.group;
                return new GroupSyncLambda(owner, group2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 continuation = (Continuation2) obj2;
        switch (mode) {
            case 0:
                // The copy, not this instance, runs the body; the scope itself is not kept.
                GroupSyncLambda fragmentListLambda = (GroupSyncLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                fragmentListLambda.invokeSuspend(unit);
                return unit;
            default:
                GroupSyncLambda fragmentListLambda2 = (GroupSyncLambda) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                fragmentListLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Group group = this.group;
        GroupRepository owner = this.owner;
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is checked before anything is handed on.
                ResultKt.throwOnFailure(obj);
                com.bumptech.glide.d_2.E(owner.groupQueries, new GroupSyncAction(owner, group, 0));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Mode 1 rewrites only a group that is already stored; mode 0 writes the group
                // unconditionally.
                com.bumptech.glide.d_2.E(owner.groupQueries, new GroupSyncAction(owner, group, 1));
                return unit;
        }
    }
}
