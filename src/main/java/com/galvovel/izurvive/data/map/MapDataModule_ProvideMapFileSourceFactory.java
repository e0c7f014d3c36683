/*
 * Supplies a MapFileSource by passing the provided Context to MapDataModule.provideMapFileSource,
 * fetching the Context again each time get() runs. The returned object comes straight from the
 * module, and this class adds no caching.
 */
package com.galvovel.izurvive.data.map;

import android.content.Context;

import com.galvovel.izurvive.data.map.data.MapFileSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideMapFileSourceFactory implements Provider<MapFileSource> {
  private final MapDataModule module;

  private final Provider<Context> contextProvider;

  public MapDataModule_ProvideMapFileSourceFactory(MapDataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapFileSource get() {
    return provideMapFileSource(module, contextProvider.get());
  }

  public static MapFileSource provideMapFileSource(MapDataModule module, Context context) {
    // Guarantees a non-null result, otherwise throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMapFileSource(context));
  }
}
