/*
 * Combines the application-resumed and groups-exist lifecycles into the single PhoenixLifecycle
 * returned by WebSocketApiModule.providePhoenixLifecycle. That object is what the Phoenix socket
 * service factory receives as its lifecycle, so the two sub-lifecycles reach the socket service
 * only through this step.
 */
package com.galvovel.izurvive.data.api.websocket;

import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixApplicationResumedLifecycle;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixGroupsExistLifecycle;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketApiModule_ProvidePhoenixLifecycleFactory implements Provider {
  private final WebSocketApiModule module;

  /**
   * First input to the combined lifecycle, fed by the application-resumed lifecycle factory.
   */
  private final Provider<PhoenixApplicationResumedLifecycle> applicationResumedLifecycleProvider;

  /**
   * Second input to the combined lifecycle, fed by the groups-exist lifecycle factory.
   */
  private final Provider<PhoenixGroupsExistLifecycle> groupsExistLifecycleProvider;

  public WebSocketApiModule_ProvidePhoenixLifecycleFactory(WebSocketApiModule module,
      Provider<PhoenixApplicationResumedLifecycle> applicationResumedLifecycleProvider,
      Provider<PhoenixGroupsExistLifecycle> groupsExistLifecycleProvider) {
    this.module = module;
    this.applicationResumedLifecycleProvider = applicationResumedLifecycleProvider;
    this.groupsExistLifecycleProvider = groupsExistLifecycleProvider;
  }

  @Override
  public PhoenixLifecycle get() {
    // Both sub-lifecycle providers are called on every get(), the application-resumed one first,
    // because arguments are evaluated left to right.
    return providePhoenixLifecycle(module, applicationResumedLifecycleProvider.get(), groupsExistLifecycleProvider.get());
  }

  public static PhoenixLifecycle providePhoenixLifecycle(WebSocketApiModule module,
      PhoenixApplicationResumedLifecycle applicationResumedLifecycle,
      PhoenixGroupsExistLifecycle groupsExistLifecycle) {
    // A null combined lifecycle is turned into a NullPointerException before injection.
    return Preconditions.checkNotNullFromProvides(module.providePhoenixLifecycle(applicationResumedLifecycle, groupsExistLifecycle));
  }
}
