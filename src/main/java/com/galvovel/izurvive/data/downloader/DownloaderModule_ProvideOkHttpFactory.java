/*
 * Supplies the OkHttpClient from the module's createOkHttpClient. It takes no other dependencies,
 * so each get() is a direct call to the module.
 */
package com.galvovel.izurvive.data.downloader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloaderModule_ProvideOkHttpFactory implements Provider<OkHttpClient> {
  private final DownloaderModule module;

  public DownloaderModule_ProvideOkHttpFactory(DownloaderModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttp(module);
  }

  public static OkHttpClient provideOkHttp(DownloaderModule module) {
    // A null client from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createOkHttpClient());
  }
}
