/*
 * Assembles the Retrofit instance from a base HttpUrl and an OkHttpClient through
 * RestApiModule.createRetrofit. Together with the base-URL, client and API-service factories it
 * forms one chain: base URL and client go into Retrofit, and Retrofit goes into the API service.
 */
package com.galvovel.izurvive.data.api.rest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestApiModule_ProvideRetrofit$Zurvive_dayzReleaseFactory implements Provider {
  private final RestApiModule module;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RestApiModule_ProvideRetrofit$Zurvive_dayzReleaseFactory(RestApiModule module,
      Provider<HttpUrl> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call pulls a fresh value from both providers, base URL first, and then delegates. The
    // module decides how the two are combined.
    return provideRetrofit(module, baseUrlProvider.get(), httpClientProvider.get());
  }

  public static Retrofit provideRetrofit(RestApiModule module, HttpUrl baseUrl,
      OkHttpClient httpClient) {
    // A null Retrofit fails here rather than at first use.
    return Preconditions.checkNotNullFromProvides(module.createRetrofit(baseUrl, httpClient));
  }
}
