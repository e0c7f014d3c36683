/*
 * Builds a MapFileInteractor from nine collaborators: three map repositories (data, status,
 * version), two download managers, a map file source, a download metadata source, an MD5 file
 * service and an RxJava Scheduler. Each is held as a Provider. get() resolves all nine in
 * constructor order and then calls DomainModule.provideMapFileInteractor. Every get() call
 * therefore pulls fresh values from each Provider, and nothing is cached in this class.
 */
package com.galvovel.izurvive.domain;

import com.galvovel.izurvive.data.downloader.DmDownloadManager;
import com.galvovel.izurvive.data.downloader.DownloadMetaSource;
import com.galvovel.izurvive.data.downloader.OkHttpDownloadManager;
import com.galvovel.izurvive.data.file.md5.MD5FileService;
import com.galvovel.izurvive.data.map.data.MapDataRepository;
import com.galvovel.izurvive.data.map.data.MapFileSource;
import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.data.map.version.MapVersionRepository;
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DomainModule_ProvideMapFileInteractorFactory implements Provider<MapFileInteractor> {
  private final DomainModule module;

  private final Provider<MapDataRepository> mapDataRepositoryProvider;

  private final Provider<MapStatusRepository> mapStatusRepositoryProvider;

  private final Provider<MapVersionRepository> mapVersionRepositoryProvider;

  private final Provider<DmDownloadManager> dmDownloadManagerProvider;

  private final Provider<OkHttpDownloadManager> okHttpDownloadManagerProvider;

  /**
   * Supplies the MapFileSource that is passed on as the appFileSource argument.
   */
  private final Provider<MapFileSource> appFileSourceProvider;

  private final Provider<DownloadMetaSource> downloadMetaSourceProvider;

  private final Provider<MD5FileService> md5FileServiceProvider;

  /**
   * Supplies the RxJava Scheduler handed to the interactor. Which Scheduler it is depends on how
   * this Provider is wired.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * All ten arguments are stored unchecked. A null Provider only shows up later, as a
   * NullPointerException when get() calls it.
   */
  public DomainModule_ProvideMapFileInteractorFactory(DomainModule module,
      Provider<MapDataRepository> mapDataRepositoryProvider,
      Provider<MapStatusRepository> mapStatusRepositoryProvider,
      Provider<MapVersionRepository> mapVersionRepositoryProvider,
      Provider<DmDownloadManager> dmDownloadManagerProvider,
      Provider<OkHttpDownloadManager> okHttpDownloadManagerProvider,
      Provider<MapFileSource> appFileSourceProvider,
      Provider<DownloadMetaSource> downloadMetaSourceProvider,
      Provider<MD5FileService> md5FileServiceProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.mapDataRepositoryProvider = mapDataRepositoryProvider;
    this.mapStatusRepositoryProvider = mapStatusRepositoryProvider;
    this.mapVersionRepositoryProvider = mapVersionRepositoryProvider;
    this.dmDownloadManagerProvider = dmDownloadManagerProvider;
    this.okHttpDownloadManagerProvider = okHttpDownloadManagerProvider;
    this.appFileSourceProvider = appFileSourceProvider;
    this.downloadMetaSourceProvider = downloadMetaSourceProvider;
    this.md5FileServiceProvider = md5FileServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MapFileInteractor get() {
    // Java evaluates these arguments left to right, so if one Provider throws, the Providers after
    // it are never asked.
    return provideMapFileInteractor(module, mapDataRepositoryProvider.get(), mapStatusRepositoryProvider.get(), mapVersionRepositoryProvider.get(), dmDownloadManagerProvider.get(), okHttpDownloadManagerProvider.get(), appFileSourceProvider.get(), downloadMetaSourceProvider.get(), md5FileServiceProvider.get(), schedulerProvider.get());
  }

  public static MapFileInteractor provideMapFileInteractor(DomainModule instance,
      MapDataRepository mapDataRepository, MapStatusRepository mapStatusRepository,
      MapVersionRepository mapVersionRepository, DmDownloadManager dmDownloadManager,
      OkHttpDownloadManager okHttpDownloadManager, MapFileSource appFileSource,
      DownloadMetaSource downloadMetaSource, MD5FileService md5FileService, Scheduler scheduler) {
    // Static, so the interactor can be built from dependencies that are already resolved. A null
    // interactor from DomainModule is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMapFileInteractor(mapDataRepository, mapStatusRepository, mapVersionRepository, dmDownloadManager, okHttpDownloadManager, appFileSource, downloadMetaSource, md5FileService, scheduler));
  }
}
