/*
 * Provides the ChangeUsernameViewModel key string on demand, and get and provideKeyName both
 * return the same constant.
 */
package com.galvovel.izurvive.ui.profile.changeusername;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeUsernameViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return ChangeUsernameViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName();
  }

  public static String provideKeyName() {
    // This null check never fails here, since keyName returns a literal.
    return Preconditions.checkNotNullFromProvides(ChangeUsernameViewModel_HiltModules$KeyModule.keyName());
  }
}
