/*
 * Turns the key module's class-name string into a Provider. Both the instance get and the static
 * provide go through checkNotNullFromProvides, which fails on a null value.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateLegacyGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateLegacyGroupViewModel_HiltModules$KeyModule.provide());
  }
}
