/*
 * Supplies a DmDownloadManager to Dagger. It pulls a DmDownloader and SharedPreferences from their
 * providers and hands both to the module's createDmDownloadManager. Each get() call asks both
 * providers again, so whether instances are shared depends on how those providers are scoped.
 */
package com.galvovel.izurvive.data.downloader;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloaderModule_ProvideDmDownloadManagerFactory implements Provider<DmDownloadManager> {
  private final DownloaderModule module;

  private final Provider<DmDownloader> downloaderProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DownloaderModule_ProvideDmDownloadManagerFactory(DownloaderModule module, Provider<DmDownloader> downloaderProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.downloaderProvider = downloaderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DmDownloadManager get() {
    return provideDmDownloadManager(module, downloaderProvider.get(), preferencesProvider.get());
  }

  public static DmDownloadManager provideDmDownloadManager(DownloaderModule module,
      DmDownloader downloader, SharedPreferences preferences) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null manager.
    return Preconditions.checkNotNullFromProvides(module.createDmDownloadManager(downloader, preferences));
  }
}
