package com.galvovel.izurvive.ui.login.username;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider whose get returns the key string through Preconditions.checkNotNullFromProvides.
 */
public final class UsernameViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelName();
  }

  public static String provideViewModelName() {
    return Preconditions.checkNotNullFromProvides(UsernameViewModel_HiltModules$KeyModule.provide());
  }
}
