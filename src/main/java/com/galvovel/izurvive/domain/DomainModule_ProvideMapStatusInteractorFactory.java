/*
 * Supplies a MapStatusInteractor by resolving a MapStatusRepository and an RxJava Scheduler and
 * passing both to DomainModule.provideMapStatusInteractor. Both Providers are queried again on
 * each get() call, so this class shares no state between calls.
 */
package com.galvovel.izurvive.domain;

import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DomainModule_ProvideMapStatusInteractorFactory implements Provider<MapStatusInteractor> {
  private final DomainModule module;

  private final Provider<MapStatusRepository> mapStatusRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DomainModule_ProvideMapStatusInteractorFactory(DomainModule module,
      Provider<MapStatusRepository> mapStatusRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.mapStatusRepositoryProvider = mapStatusRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MapStatusInteractor get() {
    // The repository is resolved before the Scheduler, matching the parameter order of
    // provideMapStatusInteractor.
    return provideMapStatusInteractor(module, mapStatusRepositoryProvider.get(), schedulerProvider.get());
  }

  public static MapStatusInteractor provideMapStatusInteractor(DomainModule instance,
      MapStatusRepository mapStatusRepository, Scheduler scheduler) {
    // A null interactor triggers NullPointerException here rather than at the injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideMapStatusInteractor(mapStatusRepository, scheduler));
  }
}
