/*
 * Runs one of four startup jobs, picked by variant, and suspends the caller until that job
 * returns. Variant 0 joins the stored "map_selected_id" value with the repository's map list and
 * feeds the result to the selected-map collector. Variant 1 feeds the "pref_theme" value to a
 * collector built for the app. Variant 2 runs MigrationTask on the group migration service's
 * dispatcher, and any other value feeds transformed process lifecycle events to the lifecycle
 * collector.
 */
package app.di

import androidx.lifecycle.j0_2
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.ui.App
import flows.CombinedFlow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import lifecycleflow.LifecycleEventSource
import mapflow.MapCombineLambda
import maps.MapRepository
import mapselection.SelectedMapStore
import prefflow.PreferenceFlows
import preferences.PreferenceStore
import tasks.LifecycleTransform
import tasks.MappedFlow
import tasks.MigrationTask
import to.a0_2
import to.y_2
import wo.v_2

/**
 * variant is fixed at construction, so one instance always runs the same branch; any value other
 * than 0, 1 or 2 takes the lifecycle branch.
 */
class StartupCollector(
    private val app: App,
    private val variant: Int,
) {
    /**
     * Each collect call suspends until its flow finishes, so a caller that needs to do other work
     * must launch this in its own coroutine.
     */
    suspend fun run(scope: y_2) {
        when (variant) {
            0 -> {
                // Observes the selected map id together with the available maps.
                val selectedMapInteractor = app.selectedMapInteractor
                val selectedId = v_2.k(
                    PreferenceFlows.observeNullableString(
                        (selectedMapInteractor.c as SelectedMapStore).preferenceStore.prefs,
                        "map_selected_id"
                    )
                )
                val maps = (selectedMapInteractor.d as MapRepository).observeMaps()
                // Both the id flow and the map list go into one CombinedFlow, so the selected map
                // is worked out from both sources rather than from the id alone.
                val selectedMap = v_2.k(CombinedFlow(selectedId, maps, MapCombineLambda(3, null, 2)))
                val flow = v_2.s(
                    MappedFlow(4, selectedMap, selectedMapInteractor),
                    selectedMapInteractor.e as to.v_2
                )
                flow.collect(AppFlowCollector.selectedMapCollector)
            }
            1 -> {
                // Observes the stored theme preference.
                val prefs = (app.preferenceStore() as PreferenceStore).prefs
                // Theme.SYSTEM's storage key is passed with the key, and the resulting flow goes
                // to a fresh AppFlowCollector tied to this app.
                val themeKeys = PreferenceFlows.observeString(prefs, "pref_theme", Theme.SYSTEM.storageKey)
                themeKeys.collect(AppFlowCollector(app))
            }
            2 -> {
                val groupMigrationService = app.groupMigrationService
                // Runs the migration task on the service's coroutine context.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    a0_2.B(
                        groupMigrationService.dispatcher,
                        MigrationTask(groupMigrationService, null, 4),
                        continuation
                    )
                }
            }
            else -> {
                // Observes the process lifecycle.
                val lifecycle = j0_2.j.g
                val events = v_2.x(
                    v_2.g(LifecycleEventSource(lifecycle, null, 6)),
                    LifecycleTransform(null, app, 2)
                )
                events.collect(AppFlowCollector.lifecycleCollector)
            }
        }
    }
}
