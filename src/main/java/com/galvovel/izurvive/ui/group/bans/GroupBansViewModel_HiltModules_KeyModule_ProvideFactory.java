/*
 * Provides the group bans view model key through Provider.get and a static method, and throws if
 * the key module ever returns null.
 */
package com.galvovel.izurvive.ui.group.bans;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupBansViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return Preconditions.checkNotNullFromProvides(GroupBansViewModel_HiltModules$KeyModule.provide());
  }
}
