/*
 * Supplies a MapStatusRepository built over a MemoryMapStatusSource, the type that the memory
 * status source factory produces, so the two factories chain when they are wired together. Each
 * get() pulls the source from its provider before calling the module.
 */
package com.galvovel.izurvive.data.map;

import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideMapStatusRepositoryFactory implements Provider<MapStatusRepository> {
  private final MapDataModule module;

  private final Provider<MemoryMapStatusSource> sourceProvider;

  public MapDataModule_ProvideMapStatusRepositoryFactory(MapDataModule module, Provider<MemoryMapStatusSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public MapStatusRepository get() {
    return provideMapStatusRepository(module, sourceProvider.get());
  }

  public static MapStatusRepository provideMapStatusRepository(MapDataModule module,
      MemoryMapStatusSource source) {
    // A null repository from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMapStatusRepository(source));
  }
}
