package com.galvovel.izurvive.ui.map;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider whose get returns the key string through Preconditions.checkNotNullFromProvides.
 */
public final class MapViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelName();
  }

  public static String provideViewModelName() {
    return Preconditions.checkNotNullFromProvides(MapViewModel_HiltModules$KeyModule.provide());
  }
}
