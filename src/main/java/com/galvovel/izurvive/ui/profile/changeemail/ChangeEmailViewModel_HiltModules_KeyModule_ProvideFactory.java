/*
 * Provides the ChangeEmailViewModel key string on demand, and get and provideKeyName both return
 * the same constant.
 */
package com.galvovel.izurvive.ui.profile.changeemail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName();
  }

  public static String provideKeyName() {
    // This null check never fails here, since keyName returns a literal.
    return Preconditions.checkNotNullFromProvides(ChangeEmailViewModel_HiltModules$KeyModule.keyName());
  }
}
