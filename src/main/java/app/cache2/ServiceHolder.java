package app.cache2;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

import com.squareup.moshi.Moshi;

/**
 * Holds the context, repository and scope, each set once in the constructor.
 */
public final class ServiceHolder {
    public final CoroutineDispatcher scope;
    public final Context context;
    public final Moshi repository;

    public ServiceHolder(Context context, Moshi repository, CoroutineDispatcher scope) {
        this.context = context;
        this.repository = repository;
        this.scope = scope;
    }
}
