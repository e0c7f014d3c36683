/*
 * Supplies a Kotlin coroutine dispatcher by calling SchedulerModule.provideIoDispatcher, with no
 * other inputs, on every get() call.
 */
package com.galvovel.izurvive.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SchedulerModule_ProvideIoDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideIoDispatcherFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(SchedulerModule instance) {
    // A null dispatcher from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
