/*
 * Supplies a Context by feeding the Context from contextProvider into AppModule.provideContext and
 * returning what comes back. Each get() call repeats this, and nothing is cached here.
 */
package com.galvovel.izurvive.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideContextFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, contextProvider.get());
  }

  public static Context provideContext(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null Context never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
