/*
 * Assembles the application-wide object graph: each property is a provider created from this
 * component and a numeric binding id, and the factory methods pull values from several providers,
 * cast them to concrete types and construct composite objects from them. Provider results come
 * back untyped, so every get() is followed by a cast, and pairing a property with the wrong id
 * surfaces as a ClassCastException when a factory runs, not at construction. Factories also build
 * on each other: createPurchaseService calls createStoreConnector, which calls createApiClient, so
 * each call produces new connector and API objects around whatever the providers return.
 */
package app.di

import actions.ActionContext
import android.content.Context
import androidx.appcompat.app.t0_2
import api.ApiScope
import appcontext.ContextFactory
import assets.MapAssetManager
import billing.AndroidPurchaseDataSource
import bindings.BindingModule
import checksum.MD5FileService
import com.squareup.moshi.Moshi
import connector.BillingConnector
import continuation.ContextParamSource
import continuation.ParamContinuation
import dagger.hilt.internal.GeneratedComponent
import app.dispatch.DispatchHolder
import download.DmDownloadManager
import download.DownloadMetaSource
import download.OkHttpDownloadManager
import downloader.MapDownloader
import gateway.GatewayClient
import helpers.ContextHelper
import holders.ValueHolder
import mapdata.MapDataRepository
import mapdata.MapFileSource
import app.mapdownload.MapRepository
import maps.MapStorage
import maps.SelectedMapRepository
import mapstatus.MapStatusRepository
import app.map3.MapVersionRepository
import modules.AppModule
import network.NetworkModule
import persistence.PreferencesModule
import providers.ProviderFactory
import purchases.PurchaseRepository
import revenuecat.RevenueCatPurchaseDataSource
import scopeproviders.ScopeProviders
import scopes.ScopeModule
import app.flow2.MapStatusProvider
import store.AccountStore
import store.ApiClient
import store.OrderStore
import store.PurchaseStore
import store.SubscriptionStore
import sync.SyncManager
import versions.VersionManager
import versions.VersionManager as _VersionManagerAlias

/**
 * Four parameters share the type AppModule, three BindingModule and two ScopeModule, so only
 * argument position decides which module lands in which property; swapping two same-typed
 * arguments still compiles.
 */
class AppComponent2(val appModule: AppModule, val contextFactory: ContextFactory, val dispatchers: BindingModule, val dataModule: AppModule, val scope: ScopeModule, mapModule: AppModule, val networkModule: NetworkModule, val preferences: PreferencesModule, val workManager: BindingModule, val sharedModule: AppModule, val bindingModule: BindingModule, val appScope: ScopeModule) : ApplicationInjector, cl.a_2, fl.c_2, GeneratedComponent {

    val self = this

    // Scoped providers, each resolving the binding with the given id.
    val context = ProviderFactory.create(this, 2)

    /**
     * Declaration order does not follow id order, as here id 1 comes before id 0; the number
     * passed, not the field's position or name, selects the binding.
     */
    val provider1 = ProviderFactory.create(this, 1)

    val mapStorage = ProviderFactory.create(this, 0)

    val versionManager = ProviderFactory.create(this, 3)

    val lazyProvider5 = ProviderFactory.create(this, 5)

    val lazyProvider4 = ProviderFactory.create(this, 4)

    val androidPurchaseSource = ProviderFactory.create(this, 7)

    /**
     * purchaseRepository (id 9) sits between ids 7 and 8 and is read by createPurchaseRepository,
     * createPurchaseService and ViewModelComponent.createMapViewModelUseCase, so a change to its
     * binding reaches all three.
     */
    val purchaseRepository = ProviderFactory.create(this, 9)

    val revenueCatPurchaseSource = ProviderFactory.create(this, 8)

    val lazyProvider6 = ProviderFactory.create(this, 6)

    val lazyProvider11 = ProviderFactory.create(this, 11)

    val lazyProvider12 = ProviderFactory.create(this, 12)

    val lazyProvider10 = ProviderFactory.create(this, 10)

    val moshi = ProviderFactory.create(this, 15)

    val lazyProvider14 = ProviderFactory.create(this, 14)

    val mapDataRepository = ProviderFactory.create(this, 13)

    val lazyProvider17 = ProviderFactory.create(this, 17)

    val mapStatusRepository = ProviderFactory.create(this, 16)

    val lazyProvider21 = ProviderFactory.create(this, 21)

    val lazyProvider23 = ProviderFactory.create(this, 23)

    val lazyProvider24 = ProviderFactory.create(this, 24)

    val lazyProvider22 = ProviderFactory.create(this, 22)

    val lazyProvider20 = ProviderFactory.create(this, 20)

    val billingConnector = ProviderFactory.create(this, 19)

    val mapVersionRepository = ProviderFactory.create(this, 18)

    val lazyProvider26 = ProviderFactory.create(this, 26)

    val dmDownloadManager = ProviderFactory.create(this, 25)

    val lazyProvider29 = ProviderFactory.create(this, 29)

    val lazyProvider28 = ProviderFactory.create(this, 28)

    val okHttpDownloadManager = ProviderFactory.create(this, 27)

    val mapFileSource = ProviderFactory.create(this, 30)

    val downloadMetaSource = ProviderFactory.create(this, 31)

    val mD5FileService = ProviderFactory.create(this, 32)

    val selectedMapRepository = ProviderFactory.create(this, 33)

    val lazyProvider37 = ProviderFactory.create(this, 37)

    val lazyProvider38 = ProviderFactory.create(this, 38)

    val lazyProvider36 = ProviderFactory.create(this, 36)

    val purchaseStore = ProviderFactory.create(this, 35)

    val downloadSource = ProviderFactory.create(this, 39)

    val lazyProvider34 = ProviderFactory.create(this, 34)

    val lazyProvider42 = ProviderFactory.create(this, 42)

    val lazyProvider43 = ProviderFactory.create(this, 43)

    val lazyProvider44 = ProviderFactory.create(this, 44)

    val lazyProvider41 = ProviderFactory.create(this, 41)

    val lazyProvider40 = ProviderFactory.create(this, 40)

    val lazyProvider45 = ProviderFactory.create(this, 45)

    val subscriptionStore = ProviderFactory.create(this, 46)

    val orderStore = ProviderFactory.create(this, 47)

    val accountStore = ProviderFactory.create(this, 48)

    val gatewayClient = ProviderFactory.create(this, 49)

    val lazyProvider50 = ProviderFactory.create(this, 50)

    val lazyProvider51 = ProviderFactory.create(this, 51)

    /**
     * Wraps the Android and RevenueCat purchase sources each in its own new ValueHolder and hands
     * both, Android first, with the purchase repository to DispatchHolder; the holders are new on
     * every call.
     */
    fun createPurchaseRepository(): DispatchHolder {
        val androidPurchaseDataSource = androidPurchaseSource.get() as AndroidPurchaseDataSource
        val androidHolder = ValueHolder()
        androidHolder.value = androidPurchaseDataSource
        val revenueCatPurchaseDataSource = revenueCatPurchaseSource.get() as RevenueCatPurchaseDataSource
        val revenueCatHolder = ValueHolder()
        revenueCatHolder.value = revenueCatPurchaseDataSource
        val repository = purchaseRepository.get() as PurchaseRepository
        return DispatchHolder(androidHolder, revenueCatHolder, repository)
    }

    /**
     * Builds a new ApiScope through createApiClient and a new ContextParamSource around the
     * application Context on each call, so two connectors never share these two objects.
     */
    fun createStoreConnector(): ParamContinuation =
        ParamContinuation(
            billingConnector.get() as BillingConnector,
            purchaseStore.get() as PurchaseStore,
            ContextParamSource(context.get() as Context),
            createApiClient(),
        )

    /**
     * Reads purchaseStore twice, once inside createStoreConnector and once directly, both through
     * the same provider. The ApiClient here comes from provider 45 and is a different type from
     * the ApiScope built for the connector.
     */
    fun createPurchaseService(): MapStatusProvider =
        MapStatusProvider(
            createStoreConnector(),
            lazyProvider40.get() as SyncManager,
            purchaseStore.get() as PurchaseStore,
            lazyProvider45.get() as ApiClient,
            subscriptionStore.get() as SubscriptionStore,
            orderStore.get() as OrderStore,
            accountStore.get() as AccountStore,
            gatewayClient.get() as GatewayClient,
            purchaseRepository.get() as PurchaseRepository,
            ContextHelper(context.get() as Context, 1),
            ScopeProviders.provideScope(scope),
        )

    /**
     * The Moshi instance goes into a new ValueHolder and the Context into a new ContextFactory
     * built with a zero byte; both wrappers are new per call and are passed with the constant 1 to
     * ApiScope.
     */
    fun createApiClient(): ApiScope {
        val moshiInstance = moshi.get() as Moshi
        val moshiHolder = ValueHolder()
        moshiHolder.value = moshiInstance
        val appContext = context.get() as Context
        val contextHolder = ContextFactory(appContext, 0.toByte())
        return ApiScope(1, moshiHolder, contextHolder)
    }

    /**
     * Reads eight providers plus the application scope, then passes okHttpManager before
     * dmManager, the reverse of the fetch order; the argument list must follow MapRepository's
     * constructor, not the order of the reads above.
     */
    fun createMapDownloadUseCase(): MapRepository {
        val dataRepository = mapDataRepository.get() as MapDataRepository
        val statusRepository = mapStatusRepository.get() as MapStatusRepository
        val versionRepository = mapVersionRepository.get() as MapVersionRepository
        val dmManager = dmDownloadManager.get() as DmDownloadManager
        val okHttpManager = okHttpDownloadManager.get() as OkHttpDownloadManager
        val fileSource = mapFileSource.get() as MapFileSource
        val metaSource = downloadMetaSource.get() as DownloadMetaSource
        val md5Service = mD5FileService.get() as MD5FileService
        val applicationScope = ScopeProviders.provideScope(scope)
        return MapRepository(
            dataRepository,
            statusRepository,
            versionRepository,
            okHttpManager,
            dmManager,
            fileSource,
            metaSource,
            md5Service,
            applicationScope,
        )
    }

    /**
     * Shares its constructor with createSelectedMapChecker, which passes different repositories
     * first; both pass false, and the trailing int is 11 here and 7 there.
     */
    fun createMapUpdateChecker(): t0_2 {
        val statusRepository = mapStatusRepository.get() as MapStatusRepository
        val versionRepository = mapVersionRepository.get() as MapVersionRepository
        val applicationScope = ScopeProviders.provideScope(scope)
        return t0_2(statusRepository, versionRepository, applicationScope, false, 11)
    }

    /**
     * Passes versionRepository ahead of statusRepository, the reverse of how they are fetched, to
     * match MapDownloader's parameter order.
     */
    fun createMapDownloader(): MapDownloader {
        val statusRepository = mapStatusRepository.get() as MapStatusRepository
        val versionRepository = mapVersionRepository.get() as MapVersionRepository
        val md5Service = mD5FileService.get() as MD5FileService
        val applicationScope = ScopeProviders.provideScope(scope)
        return MapDownloader(versionRepository, statusRepository, md5Service, applicationScope)
    }

    /**
     * Builds a new MapAssetManager over the MapStorage from provider 0 on every call and wraps it
     * in a ValueHolder; the ActionContext starts empty and gets its asset manager and version
     * manager only through the two assignments that follow.
     */
    fun createVersionChecker(): ActionContext {
        val storage = mapStorage.get() as MapStorage
        val assetManager = MapAssetManager(storage)
        val assetHolder = ValueHolder(assetManager)
        val manager = versionManager.get() as VersionManager
        val actionContext = ActionContext()
        actionContext.assetManager = assetHolder
        actionContext.versionManager = manager
        return actionContext
    }

    /**
     * Same t0_2 constructor as createMapUpdateChecker, but with the selected-map repository first
     * and the status repository second.
     */
    fun createSelectedMapChecker(): t0_2 {
        val selectedRepository = selectedMapRepository.get() as SelectedMapRepository
        val statusRepository = mapStatusRepository.get() as MapStatusRepository
        val applicationScope = ScopeProviders.provideScope(scope)
        return t0_2(selectedRepository, statusRepository, applicationScope, false, 7)
    }
}
