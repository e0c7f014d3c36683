/*
 * Supplies the WikiViewModel key string as a Provider. Both get() and the static provide() return
 * the key module's literal after a non-null check.
 */
package com.galvovel.izurvive.ui.wiki;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WikiViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WikiViewModel_HiltModules$KeyModule.provide());
  }
}
