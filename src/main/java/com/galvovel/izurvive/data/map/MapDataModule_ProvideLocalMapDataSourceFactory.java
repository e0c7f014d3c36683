/*
 * Supplies a LocalMapDataSource built by MapDataModule from the Context its provider returns. This
 * is the source type the map repository factory takes as its input.
 */
package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.map.data.LocalMapDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideLocalMapDataSourceFactory implements Provider<LocalMapDataSource> {
  private final MapDataModule module;

  private final Provider<Context> contextProvider;

  public MapDataModule_ProvideLocalMapDataSourceFactory(MapDataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalMapDataSource get() {
    return provideLocalMapDataSource(module, contextProvider.get());
  }

  public static LocalMapDataSource provideLocalMapDataSource(MapDataModule module, Context context) {
    // A null source from the module triggers NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideLocalMapDataSource(context));
  }
}
