/*
 * Supplies an OkHttpDownloadManager through the module's createOkHttpDownloadManager. It combines
 * an OkHttpDownloader and SharedPreferences, and both are resolved from their providers on every
 * get() call.
 */
package com.galvovel.izurvive.data.downloader;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloaderModule_ProvideOkHttpDownloadManagerFactory implements Provider<OkHttpDownloadManager> {
  private final DownloaderModule module;

  private final Provider<OkHttpDownloader> downloaderProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DownloaderModule_ProvideOkHttpDownloadManagerFactory(DownloaderModule module, Provider<OkHttpDownloader> downloaderProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.downloaderProvider = downloaderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpDownloadManager get() {
    // Both dependencies are resolved before the module is called, so a provider that throws stops
    // construction and the module is never reached.
    return provideOkHttpDownloadManager(module, downloaderProvider.get(), preferencesProvider.get());
  }

  public static OkHttpDownloadManager provideOkHttpDownloadManager(DownloaderModule module,
      OkHttpDownloader downloader, SharedPreferences preferences) {
    // A null manager from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createOkHttpDownloadManager(downloader, preferences));
  }
}
