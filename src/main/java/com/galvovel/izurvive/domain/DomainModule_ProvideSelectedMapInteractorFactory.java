/*
 * Supplies a SelectedMapInteractor that combines the selected-map repository with the map status
 * repository and an RxJava Scheduler. get() resolves the three Providers in field order on every
 * call and hands them to DomainModule.provideSelectedMapInteractor, keeping no instance of its
 * own.
 */
package com.galvovel.izurvive.domain;

import com.galvovel.izurvive.data.map.selected.SelectedMapRepository;
import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DomainModule_ProvideSelectedMapInteractorFactory implements Provider<SelectedMapInteractor> {
  private final DomainModule module;

  private final Provider<SelectedMapRepository> selectedMapRepositoryProvider;

  /**
   * The map status, version and file interactor factories also take a MapStatusRepository. Whether
   * they all receive one shared instance depends on the Provider passed in.
   */
  private final Provider<MapStatusRepository> mapStatusRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DomainModule_ProvideSelectedMapInteractorFactory(DomainModule module,
      Provider<SelectedMapRepository> selectedMapRepositoryProvider,
      Provider<MapStatusRepository> mapStatusRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.selectedMapRepositoryProvider = selectedMapRepositoryProvider;
    this.mapStatusRepositoryProvider = mapStatusRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SelectedMapInteractor get() {
    return provideSelectedMapInteractor(module, selectedMapRepositoryProvider.get(), mapStatusRepositoryProvider.get(), schedulerProvider.get());
  }

  public static SelectedMapInteractor provideSelectedMapInteractor(DomainModule instance,
      SelectedMapRepository selectedMapRepository, MapStatusRepository mapStatusRepository,
      Scheduler scheduler) {
    // A null interactor from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectedMapInteractor(selectedMapRepository, mapStatusRepository, scheduler));
  }
}
