/*
 * Builds the GinfoApiService by passing a Retrofit instance to RestApiModule.createApiService. The
 * Retrofit is pulled from retrofitProvider when get() runs, so the service uses whatever base URL
 * and client that provider was built with.
 */
package com.galvovel.izurvive.data.api.rest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestApiModule_ProvideMapVersionServiceFactory implements Provider {
  private final RestApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestApiModule_ProvideMapVersionServiceFactory(RestApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GinfoApiService get() {
    return provideMapVersionService(module, retrofitProvider.get());
  }

  public static GinfoApiService provideMapVersionService(RestApiModule module, Retrofit retrofit) {
    // A null service from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createApiService(retrofit));
  }
}
