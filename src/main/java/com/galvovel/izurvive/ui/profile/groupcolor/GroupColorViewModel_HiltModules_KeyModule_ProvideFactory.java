/*
 * Exposes the key module's class-name string as a Provider. Both get and the static provide pass
 * the string through checkNotNullFromProvides, which rejects a null result.
 */
package com.galvovel.izurvive.ui.profile.groupcolor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupColorViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupColorViewModel_HiltModules$KeyModule.provide());
  }
}
