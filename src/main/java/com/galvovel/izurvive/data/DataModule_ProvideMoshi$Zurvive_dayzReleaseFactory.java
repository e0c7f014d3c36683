/*
 * Supplies a Moshi instance by delegating to DataModule.createMoshi. It needs no other dependency,
 * so the factory holds only the module.
 */
package com.galvovel.izurvive.data;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideMoshi$Zurvive_dayzReleaseFactory implements Provider {
  private final DataModule module;

  public DataModule_ProvideMoshi$Zurvive_dayzReleaseFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static Moshi provideMoshi(DataModule module) {
    // A null from createMoshi raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.createMoshi());
  }
}
