/*
 * Provides the AccountViewModel key string on demand, and get and provideKeyName both return the
 * same constant.
 */
package com.galvovel.izurvive.ui.profile.account;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return AccountViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName();
  }

  public static String provideKeyName() {
    // This null check never fails here, since keyName returns a literal.
    return Preconditions.checkNotNullFromProvides(AccountViewModel_HiltModules$KeyModule.keyName());
  }
}
