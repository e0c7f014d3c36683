package app.cache2;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

import com.squareup.moshi.Moshi;

/**
 * Holds the context, moshi and dispatcher, each set once in the constructor.
 */
public final class ServiceHolder {
    public final CoroutineDispatcher dispatcher;
    public final Context context;
    public final Moshi moshi;

    public ServiceHolder(Context context, Moshi moshi, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.moshi = moshi;
        this.dispatcher = dispatcher;
    }
}
