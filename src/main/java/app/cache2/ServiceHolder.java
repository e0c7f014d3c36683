package app.cache2;

import android.content.Context;

import to.v_2;

import xk.e0_2;

/**
 * Holds the context, repository and scope, each set once in the constructor.
 */
public final class ServiceHolder {
    public final v_2 scope;
    public final Context context;
    public final e0_2 repository;

    public ServiceHolder(Context context, e0_2 repository, v_2 scope) {
        this.context = context;
        this.repository = repository;
        this.scope = scope;
    }
}
