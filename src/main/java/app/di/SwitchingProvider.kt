/*
 * Builds the app's dependency objects on request, choosing what to construct from a fixed integer
 * id. get() switches on that id and assembles the object from parts fetched through the provider
 * fields and helper calls on the shared AppComponent2 module, so a branch's dependencies are
 * resolved only when it runs. Several branches feed one another through those module providers:
 * the database queries back the map object repository and table DAOs, and the HTTP clients back
 * Retrofit, downloads and the socket client. An id with no branch throws AssertionError.
 */
package app.di

import adapters.DelegatingAdapter
import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import auth.AuthInterceptor
import api.GinfoApiService
import auth.UnauthorizedInterceptor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import assets.PackAssets
import billing.BillingClientLifecycle
import columns.IdAdapter
import com.google.gson.Gson
import com.galvovel.izurvive.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import converters.ValueAdapter
import coroutines.DispatcherFactory
import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import data.CircleTable
import app.database.GroupDao
import app.database.GroupInviteDao
import data.MapObjectRepository
import data.ObjectAdapter
import app.database.PolygonTable
import app.database.PolylineTable
import data.TableColumnAdapter
import db.Database
import download.DmDownloadManager
import download.DmDownloader
import download.DownloadDirectory
import download.OkHttpDownloadManager
import download.OkHttpDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import lifecycle.ApplicationStateTracker
import log.AppLog
import mappers.CompositeAdapter
import maps.LocalMapDataSource
import app.cache2.MapFileLocator
import maps.MapRepository
import mapstatus.MapStatusRepository
import mapstatus.MemoryMapStatusSource
import app.map3.MapVersionRepository
import network.ServicePair
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import packs.PackRepository
import preferences.DataStorePreferenceStorage
import purchase.ProductType
import app.map.usecase.PurchaseManager
import app.map.usecase.PurchaseRepository
import realtime.RealtimeSync
import remoteconfig.RemoteConfigInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import scheduling.TaskScheduler
import selectedmap.PrefSelectedMapSource
import selectedmap.SelectedMapRepository
import app.loot2.AppSettings
import shop.SaleCampaign
import shop.SalePack
import shop.ShopMarketingRepository
import shop.ShopMarketingStorage
import signature.SignatureReader
import socket.SocketClient
import startup.StartupHandler
import state.AppState
import sync.SyncRepository
import tables.TableAdapter
import testpurchase.TestPurchaseStorage
import user.UserPreferencesStorage
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The id is fixed at construction, so one instance always answers with the same kind of object;
 * the module supplies every dependency a branch needs.
 */
class SwitchingProvider(
    val module: AppComponent2,
    val id: Int
) : Provider<Any> {
    /**
     * Most branches construct a new object on each call, so any reuse of a single instance has to
     * come from how the module wraps this provider.
     */
    override fun get(): Any {
        return when (id) {
            // The selected-map source reads from the shared preferences provider and does its work
            // on the dispatcher taken from the coroutines module.
            0 -> {
                val sharedPreferences = module.sharedPreferencesProvider.get()
                PrefSelectedMapSource(
                    sharedPreferences,
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // Uses the default shared preferences for whatever context the module's context
            // provider returns.
            1 -> {
                PreferenceManager.getDefaultSharedPreferences(module.contextProvider.get())
            }
            2 -> {
                module.applicationContextModule.provideContext()
            }
            3 -> {
                AppSettings(
                    module.applicationContextModule.provideContext(),
                    module.sharedPreferencesProvider.get()
                )
            }
            // The handler is returned at once while storage initialization runs in a new scope
            // with a SupervisorJob, so callers can receive the handler before initialize() has
            // finished and nothing here waits for it.
            4 -> {
                val preferenceStorage = module.preferenceStorageProvider.get()
                val startupHandler = StartupHandler()
                CoroutineScope(SupervisorJob()).launch {
                    preferenceStorage.initialize()
                }
                startupHandler
            }
            5 -> {
                DataStorePreferenceStorage(module.contextProvider.get())
            }
            6 -> {
                // The purchase repository combines the billing client lifecycle, the test purchase
                // storage and the user storage, each taken from its module provider.
                PurchaseRepository(
                    module.billingClientLifecycleProvider.get(),
                    module.testPurchaseStorageProvider.get(),
                    module.userStorageProvider.get()
                )
            }
            7 -> {
                BillingClientLifecycle(
                    module.applicationContextModule.provideContext(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            8 -> {
                TestPurchaseStorage(
                    module.applicationContextModule.provideContext(),
                    module.userStorageProvider.get()
                )
            }
            9 -> {
                UserPreferencesStorage(module.contextProvider.get())
            }
            // A sale campaign is attached only if both campaign dates parse; if either parse
            // throws ParseException, saleCampaign stays null and the repository is built without
            // one.
            10 -> {
                val context = module.contextProvider.get()
                val shopMarketingStorage = module.shopMarketingStorageProvider.get()
                val packRepository = module.packRepositoryProvider.get()
                val billingScope = module.billingScope()
                // Sale banner, only set up when both campaign dates parse
                var saleCampaign: SaleCampaign? = null
                // SimpleDateFormat uses the device's default time zone, so the instant these fixed
                // strings denote shifts with the zone the app runs in.
                val startDate = try {
                    SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH).parse("22.12.2023 00:00:00")
                } catch (e: ParseException) {
                    null
                }
                if (startDate != null) {
                    val endDate = try {
                        SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH).parse("07.01.2024 23:59:59")
                    } catch (e: ParseException) {
                        null
                    }
                    if (endDate != null) {
                        // The end date is reformatted in the device locale's short style and
                        // inserted into the badge text, so both packs carry the same badge.
                        val endDateText = DateFormat.getDateInstance(DateFormat.SHORT).format(endDate)
                        val title = context.getString(R.string.shop_banner_sale_pack_title)
                        val subtitle = context.getString(R.string.shop_banner_sale_pack_subtitle)
                        // Each SalePack pairs a string pack id with its ProductType and the shared
                        // badge string.
                        val packs = listOf(
                            SalePack(
                                "tactical_pack",
                                ProductType.SKINPACK_TACTICAL,
                                context.getString(R.string.shop_banner_sale_pack_badge, endDateText)
                            ),
                            SalePack(
                                "playstyle_pack",
                                ProductType.SKINPACK_PLAYSTYLE,
                                context.getString(R.string.shop_banner_sale_pack_badge, endDateText)
                            )
                        )
                        val campaign = SaleCampaign(startDate, endDate, title, subtitle, packs)
                        saleCampaign = if (packs.isNotEmpty()) campaign else null
                    }
                }
                // saleCampaign may be null here; the repository also receives pack data and the
                // billing scope for its work.
                ShopMarketingRepository(shopMarketingStorage, packRepository, billingScope, saleCampaign)
            }
            11 -> {
                ShopMarketingStorage(module.contextProvider.get())
            }
            // The pack repository reads pack assets from the context and uses the purchase
            // repository within the billing scope.
            12 -> {
                PackRepository(
                    PackAssets(module.contextProvider.get(), 3),
                    module.billingScope(),
                    module.purchaseRepositoryProvider.get(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            13 -> {
                MapRepository(
                    module.localMapDataSourceProvider.get(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // The local map data source gets the Moshi instance, presumably for JSON parsing, plus
            // a dispatcher from the coroutines module.
            14 -> {
                LocalMapDataSource(
                    module.contextProvider.get(),
                    module.moshiProvider.get(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // The Date adapter parses RFC 3339 timestamps; nullSafe() makes a JSON null decode to
            // a null Date instead of throwing.
            15 -> {
                Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                    .build()
            }
            // The status repository wraps the in-memory status source, which is built with no
            // arguments.
            16 -> {
                MapStatusRepository(module.memoryMapStatusSourceProvider.get())
            }
            17 -> {
                MemoryMapStatusSource()
            }
            // The version repository uses the API service together with the module's service pair.
            18 -> {
                MapVersionRepository(
                    module.ginfoApiServiceProvider.get(),
                    module.servicePair()
                )
            }
            19 -> {
                // Retrofit creates a runtime implementation of the GinfoApiService interface from
                // its annotated methods.
                module.retrofitProvider.get().create(GinfoApiService::class.java)
            }
            20 -> {
                val baseUrl = module.baseUrlProvider.get()
                val okHttpClient = module.okHttpClientProvider.get()
                // The converter uses a freshly constructed Gson rather than the one from the
                // module's Gson provider.
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            }
            // toHttpUrl throws IllegalArgumentException on a malformed URL, and Retrofit rejects a
            // base URL whose path does not end in a slash.
            21 -> {
                "https://api.mapservice.example/".toHttpUrl()
            }
            22 -> {
                val authInterceptor = module.authInterceptorProvider.get()
                val unauthorizedInterceptor = module.unauthorizedInterceptorProvider.get()
                // With the level set to NONE the logging interceptor passes requests through
                // without logging anything.
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                // The client is limited to HTTP/1.1 with 30-second timeouts; application
                // interceptors run in the order added, so logging is outermost and sees requests
                // before the auth and unauthorized interceptors and responses after them.
                OkHttpClient.Builder()
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(unauthorizedInterceptor)
                    .build()
            }
            // Both interceptors are built on the user storage.
            23 -> {
                AuthInterceptor(module.userStorageProvider.get())
            }
            24 -> {
                UnauthorizedInterceptor(module.userStorageProvider.get())
            }
            // Each download manager pairs a downloader with shared preferences; this one uses the
            // downloader from the module's Dm downloader provider.
            25 -> {
                DmDownloadManager(
                    module.dmDownloaderProvider.get(),
                    module.sharedPreferencesProvider.get()
                )
            }
            26 -> {
                DmDownloader(module.contextProvider.get())
            }
            // This manager uses the OkHttp-based downloader instead, with the same shared
            // preferences provider.
            27 -> {
                OkHttpDownloadManager(
                    module.okHttpDownloaderProvider.get(),
                    module.sharedPreferencesProvider.get()
                )
            }
            28 -> {
                OkHttpDownloader(
                    module.downloadOkHttpClientProvider.get(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // The download client has the same protocol and timeouts as the API client but no
            // interceptors.
            29 -> {
                OkHttpClient.Builder()
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build()
            }
            // Dispatchers.Main is passed directly here instead of the dispatcher from the
            // coroutines module.
            30 -> {
                val context = module.contextProvider.get()
                val mainDispatcher = Dispatchers.Main
                // checkNotNullFromProvides throws NullPointerException if the value is null, so a
                // missing dispatcher fails here rather than inside MapFileLocator.
                Preconditions.checkNotNullFromProvides(mainDispatcher)
                MapFileLocator(context, mainDispatcher)
            }
            31 -> {
                DownloadDirectory(module.contextProvider.get())
            }
            // The scheduler runs on the dispatcher taken from the coroutines module.
            32 -> {
                TaskScheduler(DispatcherFactory.provideDispatcher(module.coroutinesModule))
            }
            33 -> {
                SelectedMapRepository(module.prefSelectedMapSourceProvider.get())
            }
            // Sync combines the map object repository, group invites and the API service.
            34 -> {
                SyncRepository(
                    module.mapObjectRepositoryProvider.get(),
                    module.groupInviteDaoProvider.get(),
                    module.ginfoApiServiceProvider.get(),
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // databaseProvider.get() is called once per query set; whether all eight come from the
            // same Database depends on how that provider is scoped. Each query object is
            // null-checked before the repository is built.
            35 -> {
                val markerQueries = module.databaseProvider.get().markerQueries
                Preconditions.checkNotNullFromProvides(markerQueries)
                val categoryQueries = module.databaseProvider.get().categoryQueries
                Preconditions.checkNotNullFromProvides(categoryQueries)
                val iconQueries = module.databaseProvider.get().iconQueries
                Preconditions.checkNotNullFromProvides(iconQueries)
                val noteQueries = module.databaseProvider.get().noteQueries
                Preconditions.checkNotNullFromProvides(noteQueries)
                val groupQueries = module.databaseProvider.get().groupQueries
                Preconditions.checkNotNullFromProvides(groupQueries)
                val polylineQueries = module.databaseProvider.get().polylineQueries
                Preconditions.checkNotNullFromProvides(polylineQueries)
                val polygonQueries = module.databaseProvider.get().polygonQueries
                Preconditions.checkNotNullFromProvides(polygonQueries)
                val circleQueries = module.databaseProvider.get().circleQueries
                Preconditions.checkNotNullFromProvides(circleQueries)
                MapObjectRepository(
                    markerQueries,
                    categoryQueries,
                    iconQueries,
                    noteQueries,
                    groupQueries,
                    polylineQueries,
                    polygonQueries,
                    circleQueries,
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // The adapters are passed by position, so their order must match the Database
            // constructor's parameters; swapping two of the same type would still compile but
            // attach an adapter to the wrong column. One jsonAdapter instance is shared by several
            // of them.
            36 -> {
                val sqlDriver = module.sqlDriverProvider.get()
                val gson = module.gsonProvider.get()
                val jsonAdapter = DelegatingAdapter(6, gson)
                Database(
                    sqlDriver,
                    DelegatingAdapter(1, jsonAdapter),
                    TableColumnAdapter(ValueAdapter(21)),
                    TableAdapter(ValueAdapter(22)),
                    DelegatingAdapter(2, ValueAdapter(22)),
                    TableColumnAdapter(ValueAdapter(21)),
                    ObjectAdapter(jsonAdapter, IdAdapter(22)),
                    ObjectAdapter(jsonAdapter, IdAdapter(22)),
                    CompositeAdapter(jsonAdapter, IdAdapter(23), ValueAdapter(23), 7)
                )
            }
            // The SQLDelight driver opens the "data.db" file through the context and creates the
            // tables from Database.Schema when the file is new.
            37 -> {
                AndroidSqliteDriver(Database.Schema, module.contextProvider.get(), "data.db")
            }
            38 -> {
                Gson()
            }
            // The group invite DAO wraps its query set and a dispatcher, after the same null check
            // as the other query-based branches.
            39 -> {
                val groupInviteQueries = module.databaseProvider.get().groupInviteQueries
                Preconditions.checkNotNullFromProvides(groupInviteQueries)
                GroupInviteDao(
                    groupInviteQueries,
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
            }
            // Realtime sync runs on top of the socket client.
            40 -> {
                RealtimeSync(module.socketClientProvider.get())
            }
            // The socket client takes a nested ServicePair: the application state tracker paired
            // with a second pair of the map object repository and a dispatcher.
            41 -> {
                val url = module.socketUrlProvider.get()
                val okHttpClient = module.socketOkHttpClientProvider.get()
                val applicationStateTracker = module.applicationStateTrackerProvider.get()
                val mapObjectRepository = module.mapObjectRepositoryProvider.get()
                val repositoryPair = ServicePair(
                    mapObjectRepository,
                    DispatcherFactory.provideDispatcher(module.coroutinesModule)
                )
                val servicePair = ServicePair(applicationStateTracker, repositoryPair)
                val packageName = module.applicationContextModule.provideContext().packageName
                val context = module.contextProvider.get()
                // Colon-separated upper-case SHA fingerprint of the app signature
                val signatureSha = try {
                    val signature = SignatureReader.getSignature(context)
                    val digest = MessageDigest.getInstance("SHA")
                    digest.update(signature.toByteArray())
                    val bytes = digest.digest()
                    val builder = StringBuilder()
                    for (i in bytes.indices) {
                        if (i != 0) {
                            builder.append(":")
                        }
                        // Masking with 0xff turns the signed byte into 0..255; without it, byte
                        // 0xFF (value -1) would format as "ffffffff".
                        val hex = Integer.toHexString(bytes[i].toInt() and 0xff).uppercase(Locale.ENGLISH)
                        if (hex.length == 1) {
                            builder.append("0")
                        }
                        builder.append(hex)
                    }
                    builder.toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    AppLog.error(e, "Name was not found during sha extraction")
                    ""
                } catch (e: NoSuchAlgorithmException) {
                    AppLog.error(e, "No such algorithm during sha extraction")
                    ""
                } catch (e: Exception) {
                    AppLog.error(e, "Error during sha extraction")
                    ""
                }
                val userStorage = module.userStorageProvider.get()
                // The socket client receives Dispatchers.Default directly, separate from the
                // coroutines module's dispatcher.
                val defaultDispatcher = Dispatchers.Default
                Preconditions.checkNotNullFromProvides(defaultDispatcher)
                SocketClient(url, okHttpClient, servicePair, packageName, signatureSha, userStorage, defaultDispatcher)
            }
            42 -> {
                "wss://api.mapservice.example/socket/websocket"
            }
            // The socket branch may use this plain client, which keeps OkHttp's defaults: no
            // interceptors and default timeouts.
            43 -> {
                OkHttpClient()
            }
            // Contexts.getApplication resolves the Application from the application context for
            // the tracker.
            44 -> {
                ApplicationStateTracker(
                    Contexts.getApplication(module.applicationContextModule.provideContext())
                )
            }
            // The group DAO, like the polyline, polygon and circle tables below, wraps one
            // null-checked query set from the database and a dispatcher from the coroutines
            // module.
            45 -> {
                val groupQueries = module.databaseProvider.get().groupQueries
                Preconditions.checkNotNullFromProvides(groupQueries)
                GroupDao(groupQueries, DispatcherFactory.provideDispatcher(module.coroutinesModule))
            }
            46 -> {
                val polylineQueries = module.databaseProvider.get().polylineQueries
                Preconditions.checkNotNullFromProvides(polylineQueries)
                PolylineTable(polylineQueries, DispatcherFactory.provideDispatcher(module.coroutinesModule))
            }
            47 -> {
                val polygonQueries = module.databaseProvider.get().polygonQueries
                Preconditions.checkNotNullFromProvides(polygonQueries)
                PolygonTable(polygonQueries, DispatcherFactory.provideDispatcher(module.coroutinesModule))
            }
            48 -> {
                val circleQueries = module.databaseProvider.get().circleQueries
                Preconditions.checkNotNullFromProvides(circleQueries)
                CircleTable(circleQueries, DispatcherFactory.provideDispatcher(module.coroutinesModule))
            }
            49 -> {
                AppState()
            }
            // The purchase manager shares the billing scope, purchase repository, test purchase
            // storage and user storage used by the purchase branches above.
            50 -> {
                PurchaseManager(
                    module.billingScope(),
                    module.purchaseRepositoryProvider.get(),
                    module.testPurchaseStorageProvider.get(),
                    module.userStorageProvider.get()
                )
            }
            // The remote config initializer is built with no dependencies.
            51 -> {
                RemoteConfigInitializer()
            }
            else -> throw AssertionError(id)
        }
    }
}
