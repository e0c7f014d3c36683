/*
 * Suspend lambda that hands the fragment a ForEachAction built from the same list and the lambda's
 * mode. The mode is fixed at construction and copied into each new instance, so mode 0 leads to
 * ForEachAction mode 0 and every other value leads to mode 1. invoke makes a fresh instance
 * through create and runs its body at once with Unit, returning Unit rather than a suspension
 * marker.
 */
package app.database;

import java.util.List;

import androidx.fragment.app.l_2;
import app.continuation.SuspendLambda;
import app.coroutine.Continuation2;
import app.function.Function2;
import app.intrinsics.CoroutineSingletons;
import app.result.ResultKt;
import app.scope.CoroutineScope;
import app.util.lazy.Unit;

public final class FragmentListLambda extends SuspendLambda implements Function2 {
    /**
     * Either 0 or anything else; create turns any non-zero value into 1.
     */
    public final int mode;
    public final l_2 fragment;
    public final List items;

    public FragmentListLambda(l_2 listFragment, List list, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.fragment = listFragment;
        this.items = list;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The scope argument is not kept; only the fragment, the list and the new continuation go
        // to the copy.
        switch (mode) {
            case 0:
                List<?> list = this.items;
                return new FragmentListLambda(fragment, list, continuation, 0);
            default:
                List<?> list2 = this.items;
                return new FragmentListLambda(fragment, list2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 continuation = (Continuation2) obj2;
        switch (mode) {
            case 0:
                FragmentListLambda fragmentListLambda = (FragmentListLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // invokeSuspend is called directly, so the whole body runs before invoke returns.
                fragmentListLambda.invokeSuspend(unit);
                return unit;
            default:
                FragmentListLambda fragmentListLambda2 = (FragmentListLambda) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                fragmentListLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        l_2 listFragment = this.fragment;
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is checked before the fragment is touched; when reached through
                // invoke it is Unit.
                ResultKt.throwOnFailure(obj);
                listFragment.k1(new ForEachAction(list, listFragment, 0));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                listFragment.k1(new ForEachAction(list, listFragment, 1));
                break;
        }
        return unit;
    }
}
