/*
 * Builds the four map interactors as singletons from data-layer repositories, download managers
 * and file services. MapStatusRepository goes into every interactor. Three of them get the Rx
 * scheduler from SchedulerModule, while MapVersionInteractor takes the coroutine dispatcher
 * instead. Each interactor is created once per component, so all injections share its state.
 */
package com.galvovel.izurvive.domain

import com.galvovel.izurvive.data.downloader.DmDownloadManager
import com.galvovel.izurvive.data.downloader.DownloadMetaSource
import com.galvovel.izurvive.data.downloader.OkHttpDownloadManager
import com.galvovel.izurvive.data.file.md5.MD5FileService
import com.galvovel.izurvive.data.map.data.MapDataRepository
import com.galvovel.izurvive.data.map.data.MapFileSource
import com.galvovel.izurvive.data.map.selected.SelectedMapRepository
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import com.galvovel.izurvive.di.ThreadExecutionScheduler
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
class DomainModule {

    /**
     * Needs only the status repository and the Rx scheduler, passed in the order they are
     * declared.
     */
    @Provides
    @Singleton
    fun provideMapStatusInteractor(
        mapStatusRepository: MapStatusRepository,
        @ThreadExecutionScheduler executionScheduler: Scheduler,
    ) = MapStatusInteractor(mapStatusRepository, executionScheduler)

    /**
     * Arguments are passed by position, with okHttpDownloadManager ahead of dmDownloadManager,
     * which is the reverse of this parameter list. The constructor's order decides which manager
     * fills which role, so reordering either list swaps them.
     */
    @Provides
    @Singleton
    fun provideMapFileInteractor(
        mapDataRepository: MapDataRepository,
        mapStatusRepository: MapStatusRepository,
        mapVersionRepository: MapVersionRepository,
        dmDownloadManager: DmDownloadManager,
        okHttpDownloadManager: OkHttpDownloadManager,
        mapFileSource: MapFileSource,
        downloadMetaSource: DownloadMetaSource,
        mD5FileService: MD5FileService,
        @ThreadExecutionScheduler executionScheduler: Scheduler,
    ) = MapFileInteractor(
        mapDataRepository,
        mapStatusRepository,
        mapVersionRepository,
        okHttpDownloadManager,
        dmDownloadManager,
        mapFileSource,
        downloadMetaSource,
        mD5FileService,
        executionScheduler
    )

    @Provides
    @Singleton
    fun provideSelectedMapInteractor(
        selectedMapRepository: SelectedMapRepository,
        mapStatusRepository: MapStatusRepository,
        @ThreadExecutionScheduler executionScheduler: Scheduler,
    ) =
        SelectedMapInteractor(
            selectedMapRepository, mapStatusRepository, executionScheduler
        )

    /**
     * mapVersionRepository is passed before mapStatusRepository, reversing the parameter order.
     * The unqualified CoroutineDispatcher resolves to Dispatchers.IO from SchedulerModule.
     */
    @Provides
    @Singleton
    fun provideMapVersionInteractor(
        mapStatusRepository: MapStatusRepository,
        mapVersionRepository: MapVersionRepository,
        mD5FileService: MD5FileService,
        ioDispatcher: CoroutineDispatcher
    ) = MapVersionInteractor(mapVersionRepository, mapStatusRepository, mD5FileService, ioDispatcher)
}
