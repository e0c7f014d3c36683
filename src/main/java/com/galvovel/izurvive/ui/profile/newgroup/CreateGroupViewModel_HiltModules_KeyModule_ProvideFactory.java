/*
 * Wraps the key module's class-name string in a Provider. Both get and provide route it through
 * checkNotNullFromProvides, so a null would fail instead of being handed on.
 */
package com.galvovel.izurvive.ui.profile.newgroup;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateGroupViewModel_HiltModules$KeyModule.provide());
  }
}
