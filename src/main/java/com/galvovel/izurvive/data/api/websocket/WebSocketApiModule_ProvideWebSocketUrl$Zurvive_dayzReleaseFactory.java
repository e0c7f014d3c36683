/*
 * Provides the websocket server URL as a plain String from WebSocketApiModule.provideSocketUrl.
 * The Phoenix service factory consumes it as its socket URL argument.
 */
package com.galvovel.izurvive.data.api.websocket;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketApiModule_ProvideWebSocketUrl$Zurvive_dayzReleaseFactory implements Provider {
  private final WebSocketApiModule module;

  public WebSocketApiModule_ProvideWebSocketUrl$Zurvive_dayzReleaseFactory(
      WebSocketApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideWebSocketUrl(module);
  }

  public static String provideWebSocketUrl(WebSocketApiModule module) {
    // A null URL is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSocketUrl());
  }
}
