/*
 * Application entry point that starts the app's background work when the process is created. It
 * triggers map metadata processing, keeps the selected-map check subscribed, and runs group
 * synchronisation and group migration as separate coroutines in the inherited appScope. It then
 * applies the stored night mode. super.onCreate() must run first because the generated Hilt base
 * class injects the lateinit fields there, and reading them earlier would throw.
 */
package com.galvovel.izurvive.ui

import com.galvovel.izurvive.data.GroupSyncService
import com.galvovel.izurvive.data.group.GroupMigrationService
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.data.prefs.PreferenceStorage
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.model.themeFromStorageKey
import com.galvovel.izurvive.service.CrashReportingManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var crashReportingManager: CrashReportingManager
    @Inject
    lateinit var purchaseManager: PurchaseManager
    @Inject
    lateinit var shopMarketingManager: ShopMarketingManager
    @Inject
    lateinit var mapFileInteractor: MapFileInteractor
    @Inject
    lateinit var selectedMapInteractor: SelectedMapInteractor
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    @Inject
    lateinit var groupMigrationService: GroupMigrationService
    @Inject
    lateinit var groupSyncService: GroupSyncService

    override fun onCreate() {
        super.onCreate()

        // -- Download Metadata for all maps
        mapFileInteractor.processManagedMaps()
        // -- Keep the selected map on an available map
        selectedMapInteractor.keepSelectionValid().subscribe()

        // appScope is built on a SupervisorJob, so if this sync coroutine fails, the migration
        // launched below is not cancelled.
        appScope.launch {
            // init group database & sync
            merge(groupSyncService.synchronizeUser(), groupSyncService.synchronizeLocalGroups(this)).collect()
        }

        appScope.launch {
            groupMigrationService.migrateDeprecatedGroups()
        }

        // -- Set current app theme
        val theme = preferenceStorage.selectedTheme?.let { themeFromStorageKey(it) } ?: Theme.SYSTEM
        CoreApp.applyNightMode(theme)
    }
}
