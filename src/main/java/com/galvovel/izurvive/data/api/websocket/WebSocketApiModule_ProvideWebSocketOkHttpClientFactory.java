/*
 * Supplies the OkHttpClient for the websocket side from WebSocketApiModule.provideOkHttpClient. It
 * is separate from the REST client, whose factory passes interceptors in, and the Phoenix service
 * factory uses this one.
 */
package com.galvovel.izurvive.data.api.websocket;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketApiModule_ProvideWebSocketOkHttpClientFactory implements Provider {
  private final WebSocketApiModule module;

  public WebSocketApiModule_ProvideWebSocketOkHttpClientFactory(WebSocketApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideWebSocketOkHttpClient(module);
  }

  public static OkHttpClient provideWebSocketOkHttpClient(WebSocketApiModule module) {
    // A null client produces a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
  }
}
