/*
 * Exposes the registration ViewModel key through a Provider. get and the static
 * provideViewModelName both return the same string from the key module.
 */
package com.galvovel.izurvive.ui.login.registration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider whose get returns the key string through Preconditions.checkNotNullFromProvides.
 */
public final class RegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelName();
  }

  public static String provideViewModelName() {
    // checkNotNullFromProvides fails on a null result, so callers always get a non-null key.
    return Preconditions.checkNotNullFromProvides(RegistrationViewModel_HiltModules$KeyModule.provide());
  }
}
