/*
 * Provides the PhoenixApplicationResumedLifecycle that WebSocketApiModule builds from the
 * Application. The combined PhoenixLifecycle factory takes this as the first of its two inputs.
 */
package com.galvovel.izurvive.data.api.websocket;

import android.app.Application;

import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixApplicationResumedLifecycle;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketApiModule_ProvidePhoenixApplicationResumedLifecycleFactory implements Provider {
  private final WebSocketApiModule module;

  /**
   * Supplies the Application handed to the module. It is resolved only inside get(), never in the
   * constructor.
   */
  private final Provider<Application> applicationProvider;

  public WebSocketApiModule_ProvidePhoenixApplicationResumedLifecycleFactory(
      WebSocketApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhoenixApplicationResumedLifecycle get() {
    return providePhoenixApplicationResumedLifecycle(module, applicationProvider.get());
  }

  public static PhoenixApplicationResumedLifecycle providePhoenixApplicationResumedLifecycle(
      WebSocketApiModule module, Application application) {
    // checkNotNullFromProvides turns a null lifecycle from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideApplicationResumedLifecycle(application));
  }
}
