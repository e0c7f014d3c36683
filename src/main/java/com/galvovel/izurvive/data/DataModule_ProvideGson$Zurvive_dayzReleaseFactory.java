/*
 * Supplies a Gson instance by asking DataModule.createGson for one. The Context it needs is
 * fetched from the context provider only when get() runs, not when the factory is built.
 */
package com.galvovel.izurvive.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGson$Zurvive_dayzReleaseFactory implements Provider {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideGson$Zurvive_dayzReleaseFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Gson get() {
    // Each call asks the context provider again and runs createGson again; nothing is cached in
    // this class.
    return provideGson(module, contextProvider.get());
  }

  public static Gson provideGson(DataModule module, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if createGson returns null, so
    // nothing downstream receives null.
    return Preconditions.checkNotNullFromProvides(module.createGson(context));
  }
}
