package com.galvovel.izurvive.ui

import analytics.AnalyticsTracker
import androidx.appcompat.app.t0_2
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.model.themeFromStorageKey
import dagger.hilt.android.HiltAndroidApp
import groupsync.GroupSyncService
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import log.AppLog
import mapfiles.MapFileInteractor
import migrations.MigrationManager
import preferences.PreferenceStorage
import shop.ShopLogger

@HiltAndroidApp
class App : CoreApp() {

    @Inject
    lateinit var migrationManager: MigrationManager
    @Inject
    lateinit var mapFileInteractor: MapFileInteractor
    @Inject
    lateinit var appCompatDelegate: t0_2
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var groupSyncService: GroupSyncService
    @Inject
    lateinit var shopLogger: ShopLogger

    override fun onCreate() {
        super.onCreate()

        // Migrate app
        val migrationVersion = migrationManager.versionManager.getCurrentAppVersion() ?: -1
        // The provider yields a single migration. It runs only when a stored app version exists,
        // is above zero and is below that migration's version. A first install has no stored
        // version, which becomes -1 here, so it skips the migration.
        listOf(migrationManager.migrationProvider.get()).forEach { migration ->
            if (migrationVersion > 0 && migrationVersion < migration.getMigrationVersion()) {
                AppLog.i("Execute migration " + migration::class.java.name)
                val preferencesStore = migration.preferencesStore
                // The legacy map selection was stored as a string key. This is null when no map
                // was ever chosen, and that case saves a null id below, as any unlisted key does.
                val storedMapKey = preferencesStore.sharedPreferences.getString("MAP_PREFERENCE", null)
                // Map the legacy map preference key to its map id
                val mapId: Long? = when (storedMapKey) {
                    "Vela-Sat" -> 101L
                    "Vela-Top" -> 100L
                    "Namalsk-Sat" -> 66L
                    "Namalsk-Top" -> 65L
                    "SwansIsland-Sat" -> 77L
                    "SwansIsland-Top" -> 76L
                    "Zagoria-Sat" -> 85L
                    "Zagoria-Top" -> 84L
                    "Chiemsee-Sat" -> 63L
                    "Chiemsee-Top" -> 67L
                    "Rostow-Sat" -> 69L
                    "Rostow-Top" -> 68L
                    "Melkart-Sat" -> 87L
                    "Melkart-Top" -> 86L
                    "C" -> 3L
                    "N" -> 4L
                    "O" -> 6L
                    "T" -> 5L
                    "AB" -> 11L
                    "AL" -> 8L
                    "DI" -> 15L
                    "FA" -> 17L
                    "KU" -> 18L
                    "LI" -> 19L
                    "LY" -> 20L
                    "MA" -> 21L
                    "NP" -> 7L
                    "PO" -> 22L
                    "SA" -> 23L
                    "ST" -> 9L
                    "TA" -> 24L
                    "TN" -> 10L
                    "TAM" -> 25L
                    "TAU" -> 26L
                    "TakistanPlus-Sat" -> 75L
                    "TakistanPlus-Top" -> 74L
                    "Australia-Top" -> 92L
                    "Banov-Sat" -> 73L
                    "Banov-Top" -> 72L
                    "Livonia-WebP-Sat" -> 95L
                    "Livonia-WebP-Top" -> 96L
                    "Valning-Sat" -> 83L
                    "Valning-Top" -> 82L
                    "StuartIsland-Sat" -> 89L
                    "StuartIsland-Top" -> 88L
                    "Pripyat-Sat" -> 79L
                    "Pripyat-Top" -> 78L
                    "Esseker-Sat" -> 71L
                    "Esseker-Top" -> 70L
                    "Alteria-Sat" -> 94L
                    "Alteria-Top" -> 93L
                    "DeerIsle-Sat" -> 29L
                    "DeerIsle-Top" -> 28L
                    "ChernarusPlus-Sat" -> 91L
                    "ChernarusPlus-Top" -> 90L
                    "Iztek-Sat" -> 81L
                    "Iztek-Top" -> 80L
                    "Yiprit-Sat" -> 99L
                    "Yiprit-Top" -> 98L
                    else -> null
                }
                // This blocks until the map id is saved, so the legacy key is removed only after
                // the new value has been written.
                runBlocking {
                    migration.saveSelectedMapId(mapId)
                }
                // Removing the key means a later run finds no legacy key, and any map id saves as
                // null.
                preferencesStore.sharedPreferences.edit().remove("MAP_PREFERENCE").apply()
            }
        }

        // -- Download Metadata for all maps
        mapFileInteractor.scope.launch {
            mapFileInteractor.setUpMapDownload()
        }

        // appScope has a SupervisorJob, so a failure in one launched job does not cancel the other
        // startup jobs.
        appScope.launch {
            // init group database & sync
            groupSyncService.initSyncService()
        }

        // -- Set current app theme
        val theme = preferenceStorage.theme?.let { themeFromStorageKey(it) } ?: Theme.SYSTEM
        // This falls back to SYSTEM when no theme is stored or the stored key maps to null.
        CoreApp.applyNightMode(theme)

        appScope.launch {
            preferenceStorage.animationsFlow
                .collect { animationsEnabled ->
                    val context = WeakReference(this@App)
                    if (!animationsEnabled) {
                        MarkerUtils.forceNoAnimations(context)
                    } else {
                        MarkerUtils.restoreAnimationIfNeeded(context)
                    }
                }
        }

        // -- Set up Analytics
        appScope.launch {
            analyticsTracker.setupTracking()
        }

        // -- Set up App-Updates
        appScope.launch {
            BackgroundTaskScheduler.scheduleWorker(applicationContext)
            BackgroundTaskScheduler.scheduleUpdateCheckWorker(applicationContext)
        }

        appScope.launch {
            // combine emits only after all four flows have emitted at least once, then on every
            // later change. The purchase state is set in the transform, and the empty collect just
            // keeps the flow running.
            combine(
                shopLogger.hasAnyPurchasesFlow,
                preferenceStorage.getLastPurchaseTimeFlow(),
                shopLogger.ownedPacksFlow,
                shopLogger.activePacksFlow
            ) { anyPurchase, lastTime, owned, active ->
                ShopPlacement.setPurchaseState(
                    hasAnyPurchases = anyPurchase,
                    lastPurchaseMs = lastTime,
                    ownedPackIds = owned,
                    activePackIds = active
                )
            }.collect { }
        }

        //-- Set up Shop
        shopLogger.scope.launch { shopLogger.logPurchasedPacksState() }
        // collect suspends for as long as the flow is active, so each flow needs its own coroutine
        // to be logged at the same time as the others.
        shopLogger.scope.launch {
            shopLogger.hasAnyPurchasesFlow.collect { shopLogger.logHasAnyPurchases(it) }
        }
        shopLogger.scope.launch {
            shopLogger.ownedPacksFlow.collect { shopLogger.logOwnedPacks(it) }
        }
        shopLogger.scope.launch {
            shopLogger.activePacksFlow.collect { shopLogger.logActivePacks(it) }
        }
        shopLogger.scope.launch {
            shopLogger.placementEventFlow.collect { cat ->
                AppLog.i("category pack unlocked! Cats : $cat")
            }
        }
    }
}
