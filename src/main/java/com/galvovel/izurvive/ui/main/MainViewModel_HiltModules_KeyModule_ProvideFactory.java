package com.galvovel.izurvive.ui.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider whose get returns the key string through Preconditions.checkNotNullFromProvides.
 */
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelName();
  }

  public static String provideViewModelName() {
    return Preconditions.checkNotNullFromProvides(MainViewModel_HiltModules$KeyModule.provide());
  }
}
