/*
 * Runs one of two short animations on a MapEditBottomBar as a coroutine body, picked by kind. With
 * kind 0 it sets a 200 ms transition and calls C(). With any other kind it calls z with R.id.start
 * and R.id.dial, sets a 250 ms transition and calls B(). create and invoke both build a fresh
 * instance bound to the same bar and run its body at once; the body never suspends and always
 * returns Unit.
 */
package app.flows;

import app.util.result.Results;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.ui.map.bottombar.MapEditBottomBar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BottomBarAnimation extends SuspendLambda
    implements Function2
{

    public final int kind;
    public final MapEditBottomBar $bottomBarState;

    public BottomBarAnimation(Continuation continuation, MapEditBottomBar bottomBar, final int kind1)
    {
        super(2, continuation);
        kind = kind1;
        $bottomBarState = bottomBar;
    }

    public final Continuation create(Object obj, Continuation continuation)
    {
        switch (kind) {
            default:
                // Any nonzero kind becomes 1, so every kind other than 0 shares the second branch.
                return new BottomBarAnimation(continuation, $bottomBarState, 1);
            case 0:
                return new BottomBarAnimation(continuation, $bottomBarState, 0);
        }
    }

    public final Object invoke(Object obj, Object obj1)
    {
        switch(kind) {
            default:
                // Both branches do the same thing: build a new instance for the given scope and
                // continuation, then run its body with Unit as input.
                return ((BottomBarAnimation) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((BottomBarAnimation) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj)
    {
        switch(kind) {
            default:
                CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming result is checked before the bar is touched.
                Results.throwOnFailure(obj);
                $bottomBarState.z(R.id.start, R.id.dial);
                $bottomBarState.setTransitionDuration(250);
                $bottomBarState.B();
                return Unit.INSTANCE;
            case 0:
        }
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        $bottomBarState.setTransitionDuration(200);
        $bottomBarState.C();
        return Unit.INSTANCE;
    }
}
