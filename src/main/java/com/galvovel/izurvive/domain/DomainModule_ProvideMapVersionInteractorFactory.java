/*
 * Supplies a MapVersionInteractor built from the map status and version repositories, an MD5 file
 * service and a coroutine dispatcher. Unlike the map file and status factories, it takes a
 * CoroutineDispatcher rather than an RxJava Scheduler. get() resolves the four Providers in field
 * order before delegating to DomainModule.provideMapVersionInteractor.
 */
package com.galvovel.izurvive.domain;

import com.galvovel.izurvive.data.file.md5.MD5FileService;
import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.data.map.version.MapVersionRepository;
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DomainModule_ProvideMapVersionInteractorFactory implements Provider<MapVersionInteractor> {
  private final DomainModule module;

  private final Provider<MapStatusRepository> mapStatusRepositoryProvider;

  private final Provider<MapVersionRepository> mapVersionRepositoryProvider;

  private final Provider<MD5FileService> md5FileServiceProvider;

  /**
   * Supplies the CoroutineDispatcher passed on as ioDispatcher; this class never uses it itself.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DomainModule_ProvideMapVersionInteractorFactory(DomainModule module,
      Provider<MapStatusRepository> mapStatusRepositoryProvider,
      Provider<MapVersionRepository> mapVersionRepositoryProvider,
      Provider<MD5FileService> md5FileServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.mapStatusRepositoryProvider = mapStatusRepositoryProvider;
    this.mapVersionRepositoryProvider = mapVersionRepositoryProvider;
    this.md5FileServiceProvider = md5FileServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MapVersionInteractor get() {
    // Each call resolves all four Providers anew, left to right, so a Provider that throws stops
    // the ones after it from being asked.
    return provideMapVersionInteractor(module, mapStatusRepositoryProvider.get(), mapVersionRepositoryProvider.get(), md5FileServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static MapVersionInteractor provideMapVersionInteractor(DomainModule instance,
      MapStatusRepository mapStatusRepository, MapVersionRepository mapVersionRepository,
      MD5FileService md5FileService, CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMapVersionInteractor(mapStatusRepository, mapVersionRepository, md5FileService, ioDispatcher));
  }
}
