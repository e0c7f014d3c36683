/*
 * Supplies a PrefSelectedMapSource via MapDataModule.providePrefSelectedMapSource, building it
 * from the SharedPreferences its provider returns. The preferences are fetched on every get(). The
 * resulting source is the input type of the selected map repository factory.
 */
package com.galvovel.izurvive.data.map;

import android.content.SharedPreferences;

import com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvidePrefSelectedMapSourceFactory implements Provider<PrefSelectedMapSource> {
  private final MapDataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public MapDataModule_ProvidePrefSelectedMapSourceFactory(MapDataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrefSelectedMapSource get() {
    return providePrefSelectedMapSource(module, preferencesProvider.get());
  }

  public static PrefSelectedMapSource providePrefSelectedMapSource(MapDataModule module,
      SharedPreferences preferences) {
    // If the module returns null, a NullPointerException is thrown instead of the value being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.providePrefSelectedMapSource(preferences));
  }
}
