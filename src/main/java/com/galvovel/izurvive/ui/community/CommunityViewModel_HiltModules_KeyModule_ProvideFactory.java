/*
 * Provides the community view model key both through Provider.get and a static method, and throws
 * if the key module ever returns null.
 */
package com.galvovel.izurvive.ui.community;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return Preconditions.checkNotNullFromProvides(CommunityViewModel_HiltModules$KeyModule.provide());
  }
}
