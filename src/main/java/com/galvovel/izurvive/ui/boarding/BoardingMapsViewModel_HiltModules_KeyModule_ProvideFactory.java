/*
 * Supplies the key string from the KeyModule both as a Provider and statically; get just delegates
 * to provideKey, which null-checks the value before returning it.
 */
package com.galvovel.izurvive.ui.boarding;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoardingMapsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(BoardingMapsViewModel_HiltModules$KeyModule.provide());
  }
}
