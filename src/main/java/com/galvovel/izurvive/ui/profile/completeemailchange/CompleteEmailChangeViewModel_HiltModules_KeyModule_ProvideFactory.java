/*
 * Provides the CompleteEmailChangeViewModel key string on demand, and get and provideKeyName both
 * return the same constant.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompleteEmailChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return CompleteEmailChangeViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName();
  }

  public static String provideKeyName() {
    // This null check never fails here, since keyName returns a literal.
    return Preconditions.checkNotNullFromProvides(CompleteEmailChangeViewModel_HiltModules$KeyModule.keyName());
  }
}
