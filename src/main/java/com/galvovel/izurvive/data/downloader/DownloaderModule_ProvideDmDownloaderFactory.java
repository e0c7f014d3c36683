/*
 * Supplies a DmDownloader by passing the Context from its provider to the module's
 * createDmDownloader. The static method lets the same construction run without a factory instance.
 */
package com.galvovel.izurvive.data.downloader;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloaderModule_ProvideDmDownloaderFactory implements Provider<DmDownloader> {
  private final DownloaderModule module;

  private final Provider<Context> contextProvider;

  public DownloaderModule_ProvideDmDownloaderFactory(DownloaderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DmDownloader get() {
    return provideDmDownloader(module, contextProvider.get());
  }

  public static DmDownloader provideDmDownloader(DownloaderModule module, Context context) {
    // A null result from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createDmDownloader(context));
  }
}
