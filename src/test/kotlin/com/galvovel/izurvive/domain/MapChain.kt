/*
 * Builds, without Dagger, the status, selection, file and version objects of one simulated app
 * run. A test can build a second MapChain over the same context to act as the next start. The
 * repositories are shared: statusRepository goes into all four interactors, and versionRepository
 * and md5 go into both the file and version interactors. clearSettings must be called once the
 * chain is no longer used, because the URL settings are process-wide system properties.
 */
package com.galvovel.izurvive.domain

import android.content.Context
import com.galvovel.izurvive.data.DataModule
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter
import com.galvovel.izurvive.data.api.rest.AuthInterceptor
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import com.galvovel.izurvive.data.downloader.DownloaderModule
import com.galvovel.izurvive.data.file.FileModule
import com.galvovel.izurvive.data.map.MapDataModule
import com.galvovel.izurvive.data.map.data.LocalMapDataSource
import com.galvovel.izurvive.data.user.SharedUserStorage
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import standin.BackendStandIn

/**
 * The map data and domain objects of one app process, built by the modules' own provider functions
 * in the Dagger component's order, with the REST and map-file URL settings pointed at the stand-in
 * server.
 */
class MapChain(context: Context, standIn: BackendStandIn) {

    /**
     * Kotlin runs init blocks and property initializers top to bottom, so both properties are set
     * before any module object below is created. The map-file setting is the server's map-file URL
     * built with an empty file name.
     */
    init {
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, standIn.baseUrl)
        System.setProperty(LocalMapDataSource.FILES_URL_PROPERTY, standIn.mapFileUrl(""))
    }

    /**
     * The same "app" preferences file feeds the selected-map source and both download managers, so
     * a chain built later over the same context sees what an earlier one wrote there.
     */
    private val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    private val mapModule = MapDataModule()
    private val domainModule = DomainModule()
    private val downloaderModule = DownloaderModule()
    private val restModule = RestApiModule()
    private val storage = SharedUserStorage(context)
    /**
     * Both the attribute name and the message are the parameter's name, so validation errors need
     * no string resources here.
     */
    private val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name
        override fun errorMessage(param: ValidationParameter) = param.name
    }
    /**
     * Both interceptors read and write the one SharedUserStorage built above.
     */
    private val api = restModule.createApiService(
        restModule.createRetrofit(
            restModule.getBaseUrl(),
            restModule.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage))
        )
    )
    private val md5 = FileModule().provideMd5FileService()

    /**
     * Its status source is a memory source, created anew with every MapChain, so nothing in it
     * carries over to the next chain.
     */
    val statusRepository = mapModule.provideMapStatusRepository(mapModule.provideMemoryMapStatusSource())
    val versionRepository = mapModule.provideMapVersionRepository(
        api, JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)
    )
    val fileSource = mapModule.provideMapFileSource(context)
    val statusInteractor = domainModule.provideMapStatusInteractor(statusRepository, Schedulers.io())
    val selectedMapInteractor = domainModule.provideSelectedMapInteractor(
        mapModule.provideSelectedMapRepository(mapModule.providePrefSelectedMapSource(preferences)),
        statusRepository,
        Schedulers.io()
    )
    /**
     * Gets both the Dm and the OkHttp download managers, each over the shared preferences;
     * choosing between them is left to the interactor.
     */
    val fileInteractor = domainModule.provideMapFileInteractor(
        mapModule.provideMapDataRepository(mapModule.provideLocalMapDataSource(context)),
        statusRepository,
        versionRepository,
        downloaderModule.createDmDownloadManager(downloaderModule.createDmDownloader(context), preferences),
        downloaderModule.createOkHttpDownloadManager(
            downloaderModule.createOkHttpDownloader(downloaderModule.createOkHttpClient()), preferences
        ),
        fileSource,
        mapModule.provideDownloadMetaSource(context),
        md5,
        Schedulers.io()
    )
    /**
     * Unlike the Rx-based interactors, which get Schedulers.io(), the version interactor runs on
     * the coroutine Dispatchers.IO.
     */
    val versionInteractor = domainModule.provideMapVersionInteractor(statusRepository, versionRepository, md5, Dispatchers.IO)

    companion object {
        // Clears both properties the init block set, so later tests and chains don't reach this
        // server's URLs.
        fun clearSettings() {
            System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
            System.clearProperty(LocalMapDataSource.FILES_URL_PROPERTY)
        }
    }
}
