/*
 * Supplies a DownloadMetaSource, built by MapDataModule from a Context that its provider returns
 * on each get(). The static method can be called directly with a module and a context.
 */
package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.downloader.DownloadMetaSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideDownloadMetaSourceFactory implements Provider<DownloadMetaSource> {
  private final MapDataModule module;

  private final Provider<Context> contextProvider;

  public MapDataModule_ProvideDownloadMetaSourceFactory(MapDataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadMetaSource get() {
    return provideDownloadMetaSource(module, contextProvider.get());
  }

  public static DownloadMetaSource provideDownloadMetaSource(MapDataModule module, Context context) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDownloadMetaSource(context));
  }
}
