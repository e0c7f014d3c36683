/*
 * Provides the PhoenixGroupsExistLifecycle that WebSocketApiModule creates from the local group
 * data source and an RxJava Scheduler. Its result is the second input to the combined
 * PhoenixLifecycle factory.
 */
package com.galvovel.izurvive.data.api.websocket;

import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixGroupsExistLifecycle;
import com.galvovel.izurvive.data.database.LocalGroupDataSource;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class WebSocketApiModule_ProvidePhoenixGroupExistsLifecycleFactory implements Provider {
  private final WebSocketApiModule module;

  private final Provider<LocalGroupDataSource> groupDataSourceProvider;

  /**
   * Scheduler handed to the lifecycle. Which scheduler arrives depends on how this provider is
   * bound, because the type alone does not select one.
   */
  private final Provider<Scheduler> schedulerProvider;

  public WebSocketApiModule_ProvidePhoenixGroupExistsLifecycleFactory(WebSocketApiModule module,
      Provider<LocalGroupDataSource> groupDataSourceProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.groupDataSourceProvider = groupDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PhoenixGroupsExistLifecycle get() {
    // The group data source is resolved before the scheduler, following left-to-right argument
    // evaluation. Both are fetched anew on each call.
    return providePhoenixGroupExistsLifecycle(module, groupDataSourceProvider.get(), schedulerProvider.get());
  }

  public static PhoenixGroupsExistLifecycle providePhoenixGroupExistsLifecycle(
      WebSocketApiModule module, LocalGroupDataSource groupDataSource, Scheduler scheduler) {
    // A null from provideGroupsExistLifecycle becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideGroupsExistLifecycle(groupDataSource, scheduler));
  }
}
