/*
 * Produces the OkHttpClient for REST calls by handing an AuthInterceptor and an
 * UnauthorizedInterceptor to RestApiModule.createHttpClient. Both interceptors are fetched from
 * their providers on every get() call. The static method also lets a caller pass ready-made
 * instances directly. The client built here is the one the Retrofit factory receives.
 */
package com.galvovel.izurvive.data.api.rest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestApiModule_ProvideRestOkHttpClientFactory implements Provider {
  private final RestApiModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  public RestApiModule_ProvideRestOkHttpClientFactory(RestApiModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the auth interceptor is obtained before the
    // unauthorized one.
    return provideRestOkHttpClient(module, authInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
  }

  public static OkHttpClient provideRestOkHttpClient(RestApiModule module,
      AuthInterceptor authInterceptor, UnauthorizedInterceptor unauthorizedInterceptor) {
    // A null client from createHttpClient becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createHttpClient(authInterceptor, unauthorizedInterceptor));
  }
}
