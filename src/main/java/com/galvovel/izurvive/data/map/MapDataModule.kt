/*
 * Hilt module in the singleton component that builds the map list, selection, status, version and
 * file objects. No provider carries a scope annotation, so Dagger calls it on every request. As a
 * result, each injected MapDataRepository loads and caches the map list on its own, and each
 * MapStatusRepository gets its own MemoryMapStatusSource.
 */
package com.galvovel.izurvive.data.map

import android.content.Context
import android.content.SharedPreferences
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.downloader.DownloadMetaSource
import com.galvovel.izurvive.data.map.data.LocalMapDataSource
import com.galvovel.izurvive.data.map.data.MapDataRepository
import com.galvovel.izurvive.data.map.data.MapFileSource
import com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource
import com.galvovel.izurvive.data.map.selected.SelectedMapRepository
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides dependencies related to maps.
 */
@Module
@InstallIn(SingletonComponent::class)
class MapDataModule {

    @Provides
    fun provideSelectedMapRepository(
        prefSelectedMapSource: PrefSelectedMapSource
    ): SelectedMapRepository =
        SelectedMapRepository(prefSelectedMapSource)

    /**
     * Requests the concrete LocalMapDataSource, which is the type provideLocalMapDataSource binds
     * through its inferred return type.
     */
    @Provides
    fun provideMapDataRepository(
        localMapDataSource: LocalMapDataSource
    ): MapDataRepository =
        MapDataRepository(localMapDataSource)

    @Provides
    fun provideMapFileSource(
        context: Context
    ): MapFileSource =
        MapFileSource(context)

    /**
     * Pushed states and managed-map reads share only this repository's source, so both must go
     * through the same repository instance.
     */
    @Provides
    fun provideMapStatusRepository(
        memoryMapStatusSource: MemoryMapStatusSource
    ): MapStatusRepository =
        MapStatusRepository(memoryMapStatusSource)

    @Provides
    fun provideMapVersionRepository(
        ginfoApiService: GinfoApiService,
        resultMapper: JsonApiResultMapper
    ): MapVersionRepository = MapVersionRepository(ginfoApiService, resultMapper)

    @Provides
    fun provideDownloadMetaSource(
        context: Context
    ): DownloadMetaSource = DownloadMetaSource(context)

    /**
     * If this inferred return type became MapDataSource, the LocalMapDataSource dependency of
     * provideMapDataRepository would lose this binding.
     */
    @Provides
    fun provideLocalMapDataSource(context: Context) =
        LocalMapDataSource(context)

    @Provides
    fun providePrefSelectedMapSource(
        sharedPreferences: SharedPreferences
    ) = PrefSelectedMapSource(sharedPreferences)

    @Provides
    fun provideMemoryMapStatusSource(
    ) = MemoryMapStatusSource()

}
