/*
 * Exposes the REST base URL as an OkHttp HttpUrl, read from RestApiModule.getBaseUrl on every
 * get() call. The Retrofit factory uses this value as its base URL.
 */
package com.galvovel.izurvive.data.api.rest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class RestApiModule_ProvideHttpUrl$Zurvive_dayzReleaseFactory implements Provider {
  private final RestApiModule module;

  public RestApiModule_ProvideHttpUrl$Zurvive_dayzReleaseFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return provideHttpUrl(module);
  }

  public static HttpUrl provideHttpUrl(RestApiModule module) {
    // A null base URL fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getBaseUrl());
  }
}
