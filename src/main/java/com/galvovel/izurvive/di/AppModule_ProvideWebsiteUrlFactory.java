/*
 * Supplies a website URL String produced by AppModule.provideWebsiteUrl from the Context fetched
 * on each get() call.
 */
package com.galvovel.izurvive.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWebsiteUrlFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideWebsiteUrlFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideWebsiteUrl(module, contextProvider.get());
  }

  public static String provideWebsiteUrl(AppModule instance, Context context) {
    // checkNotNullFromProvides makes a null URL from the module fail here with
    // NullPointerException, instead of failing later at the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideWebsiteUrl(context));
  }
}
