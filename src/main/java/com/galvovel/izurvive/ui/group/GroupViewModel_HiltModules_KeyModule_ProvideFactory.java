/*
 * Exposes the group view model key as a Provider and as a static method, and throws if the key
 * module returns null.
 */
package com.galvovel.izurvive.ui.group;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return Preconditions.checkNotNullFromProvides(GroupViewModel_HiltModules$KeyModule.provide());
  }
}
