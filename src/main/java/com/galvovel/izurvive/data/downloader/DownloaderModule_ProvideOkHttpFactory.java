package com.galvovel.izurvive.data.downloader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Takes nothing but the module, so the client can be built before the downloaders that need it.
 */
public final class DownloaderModule_ProvideOkHttpFactory implements Provider {
  public static OkHttpClient provideOkHttp(DownloaderModule module) {
    return Preconditions.checkNotNullFromProvides(module.createOkHttpClient());
  }
}
