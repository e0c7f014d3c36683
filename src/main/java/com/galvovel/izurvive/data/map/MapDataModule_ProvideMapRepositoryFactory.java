/*
 * Supplies a MapDataRepository by wrapping a LocalMapDataSource, taken from its provider, through
 * MapDataModule.provideMapDataRepository. Whether repeated get() calls share one source depends on
 * the scope of the injected provider.
 */
package com.galvovel.izurvive.data.map;

import com.galvovel.izurvive.data.map.data.LocalMapDataSource;
import com.galvovel.izurvive.data.map.data.MapDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideMapRepositoryFactory implements Provider<MapDataRepository> {
  private final MapDataModule module;

  private final Provider<LocalMapDataSource> sourceProvider;

  public MapDataModule_ProvideMapRepositoryFactory(MapDataModule module, Provider<LocalMapDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public MapDataRepository get() {
    return provideMapRepository(module, sourceProvider.get());
  }

  public static MapDataRepository provideMapRepository(MapDataModule module,
      LocalMapDataSource source) {
    // A null repository from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMapDataRepository(source));
  }
}
