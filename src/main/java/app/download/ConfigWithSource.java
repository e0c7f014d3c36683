package app.download;

import network.ClientConfig;

import scope.CoroutineDispatcher;

/**
 * Pairs a client config with a dispatcher. Both are fixed at construction.
 */
public final class ConfigWithSource {
    public final ClientConfig config;
    public final CoroutineDispatcher source;

    public ConfigWithSource(ClientConfig config, CoroutineDispatcher source) {
        this.config = config;
        this.source = source;
    }
}
