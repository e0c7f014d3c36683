/*
 * Supplies an RxJava Scheduler that needs no other dependency; get() calls into SchedulerModule
 * directly.
 */
package com.galvovel.izurvive.di;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SchedulerModule_ProvideExecutionSchedulerFactory implements Provider<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideExecutionSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideExecutionScheduler(module);
  }

  public static Scheduler provideExecutionScheduler(SchedulerModule instance) {
    // The execution Scheduler is whatever provideIoScheduler returns. A null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
  }
}
