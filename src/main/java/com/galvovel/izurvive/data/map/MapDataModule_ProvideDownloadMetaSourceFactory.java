package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.downloader.DownloadMetaSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Needs only a Context besides the module. Each call asks the module again, because nothing is
 * kept here.
 */
public final class MapDataModule_ProvideDownloadMetaSourceFactory implements Provider {
  public static DownloadMetaSource provideDownloadMetaSource(MapDataModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideDownloadMetaSource(context));
  }
}
