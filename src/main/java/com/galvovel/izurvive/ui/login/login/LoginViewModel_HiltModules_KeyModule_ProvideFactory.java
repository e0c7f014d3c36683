/*
 * Offers the LoginViewModel key string as a Provider; get and static provideKey return the
 * KeyModule string after Dagger's non-null check.
 */
package com.galvovel.izurvive.ui.login.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules$KeyModule.provide());
  }
}
