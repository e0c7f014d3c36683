/*
 * Supplies an ErrorStringProvider by pulling a Context from contextProvider and handing it to
 * AppModule.provideErrorStringProvider. The Context is fetched anew on each get() call, and this
 * class keeps no instance of its own, so any sharing must come from the module or the providers
 * passed in.
 */
package com.galvovel.izurvive.di;

import android.content.Context;

import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideErrorStringProviderFactory implements Provider<ErrorStringProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideErrorStringProviderFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorStringProvider get() {
    return provideErrorStringProvider(module, contextProvider.get());
  }

  public static ErrorStringProvider provideErrorStringProvider(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStringProvider(context));
  }
}
