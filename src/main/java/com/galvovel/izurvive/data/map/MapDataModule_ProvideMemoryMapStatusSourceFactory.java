/*
 * Supplies the MemoryMapStatusSource from MapDataModule without further inputs. This source is the
 * input that the status repository factory takes.
 */
package com.galvovel.izurvive.data.map;

import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideMemoryMapStatusSourceFactory implements Provider<MemoryMapStatusSource> {
  private final MapDataModule module;

  public MapDataModule_ProvideMemoryMapStatusSourceFactory(MapDataModule module) {
    this.module = module;
  }

  @Override
  public MemoryMapStatusSource get() {
    return provideMemoryMapStatusSource(module);
  }

  public static MemoryMapStatusSource provideMemoryMapStatusSource(MapDataModule module) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideMemoryMapStatusSource());
  }
}
