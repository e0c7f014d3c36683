/*
 * Supplies a SelectedMapRepository layered over a PrefSelectedMapSource: get() obtains the source
 * from its provider and hands it to MapDataModule.provideSelectedMapRepository. The static method
 * performs the same construction for callers that already hold a module and a source.
 */
package com.galvovel.izurvive.data.map;

import com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource;
import com.galvovel.izurvive.data.map.selected.SelectedMapRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideSelectedMapRepositoryFactory implements Provider<SelectedMapRepository> {
  private final MapDataModule module;

  private final Provider<PrefSelectedMapSource> sourceProvider;

  public MapDataModule_ProvideSelectedMapRepositoryFactory(MapDataModule module, Provider<PrefSelectedMapSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SelectedMapRepository get() {
    return provideSelectedMapRepository(module, sourceProvider.get());
  }

  public static SelectedMapRepository provideSelectedMapRepository(MapDataModule module,
      PrefSelectedMapSource source) {
    // A null repository is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSelectedMapRepository(source));
  }
}
