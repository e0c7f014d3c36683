/*
 * Builds an OkHttpDownloader by handing the OkHttpClient taken from its provider to the module's
 * createOkHttpDownloader. The client is resolved afresh on each get().
 */
package com.galvovel.izurvive.data.downloader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloaderModule_ProvideOkHttpDownloaderFactory implements Provider<OkHttpDownloader> {
  private final DownloaderModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DownloaderModule_ProvideOkHttpDownloaderFactory(DownloaderModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpDownloader get() {
    return provideOkHttpDownloader(module, clientProvider.get());
  }

  public static OkHttpDownloader provideOkHttpDownloader(DownloaderModule module,
      OkHttpClient client) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // letting it reach dependents.
    return Preconditions.checkNotNullFromProvides(module.createOkHttpDownloader(client));
  }
}
