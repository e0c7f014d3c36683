/*
 * Holds an OkHttpClient and a CoroutineDispatcher together as two final references, with no
 * behaviour of its own.
 */
package app.download;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfigWithSource {
    public final OkHttpClient config;
    public final CoroutineDispatcher source;

    public ConfigWithSource(OkHttpClient config, CoroutineDispatcher source) {
        this.config = config;
        this.source = source;
    }
}
