/*
 * Supplies a package-name String computed by AppModule.providePackageName from the Context that
 * contextProvider yields on each get() call.
 */
package com.galvovel.izurvive.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePackageNameFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePackageNameFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providePackageName(module, contextProvider.get());
  }

  public static String providePackageName(AppModule instance, Context context) {
    // A null String from the module is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providePackageName(context));
  }
}
