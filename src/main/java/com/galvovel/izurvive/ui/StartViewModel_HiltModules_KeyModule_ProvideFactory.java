/*
 * Provider wrapper around the key module: get() and provide() both return that class-name string
 * after a not-null check.
 */
package com.galvovel.izurvive.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StartViewModel_HiltModules$KeyModule.provide());
  }
}
