package app.cache2;

import app.flows.StateDispatchLambda;

import to.a0_2;
import to.e0_2;
import to.v_2;
import to.z_2;

import xp.g_2;

public final class LazyHolder {
    public final ServiceHolder parent;
    public final e0_2 state;

    public LazyHolder(ServiceHolder parent, v_2 scope) {
        this.parent = parent;
        // The LAZY start mode means construction does not start the StateDispatchLambda work. The
        // scope passed in is used, not parent.dispatcher.
        this.state = a0_2.d(
                a0_2.a(g_2.E(a0_2.c(), scope)),
                null,
                z_2.LAZY,
                new StateDispatchLambda(this, null, 6),
                1);
    }
}
