/*
 * Runs one of five coroutine bodies for MapEditorViewModel, picked by kind. Kind 0 deletes the
 * marker under edit if it has an id: it runs the task for that marker's type on the services
 * dispatcher, emits a DELETE update, and then sets the UI state to MarkerListLoaded. Kinds 1 to 3
 * collect the premium entitlement, the stored markers and the sync connection's changes into a
 * ProjectionCollector tagged with the same number. Any other kind combines grouped markers with
 * the UI, visibility and selection states. Each collect suspends until its source ends or the
 * scope is cancelled.
 */
package app.map

import billing.Entitlement
import app.mapedit.ActiveEditMarker
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.mapedit.MarkerListLoaded
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import mapping.MarkerMappers
import sync.SyncService
import tasks.LoadCircleMarker
import tasks.LoadPolygonMarker
import tasks.LoadPolylineMarker
import app.marker.dto.PositionMarkerSyncAction

@OptIn(ExperimentalCoroutinesApi::class)
class MarkerUpdater(private val kind: Int, private val editor: MapEditorViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Deletes the marker being edited (if it was saved) and leaves edit mode.
                val curState = editor.uiEvents.value
                // Outside an active edit nothing is deleted, but the state is still reset to
                // MarkerListLoaded below.
                if (curState is ActiveEditMarker) {
                    val editMarker = curState.editMarker
                    // A null id skips both the delete task and the DELETE emission, yet edit mode
                    // still ends.
                    if (editMarker.getMarkerId() != null) {
                        val services = editor.services
                        // The subtypes are tested in this order. Each branch maps the edit marker
                        // with MarkerMappers and runs the matching task through withContext on
                        // services.h_3, and that task's result becomes deletedMarker.
                        val deletedMarker = if (editMarker is EditPolylineMarker) {
                            withContext(
                                services.h_3 as CoroutineDispatcher,
                                LoadPolylineMarker(services, MarkerMappers.toPolylineMarker(editMarker), null, 0)
                            )
                        } else if (editMarker is EditPolygonMarker) {
                            withContext(
                                services.h_3 as CoroutineDispatcher,
                                LoadPolygonMarker(services, MarkerMappers.toPolygonMarker(editMarker), null, 0)
                            )
                        } else if (editMarker is EditCircleMarker) {
                            withContext(
                                services.h_3 as CoroutineDispatcher,
                                LoadCircleMarker(services, MarkerMappers.toCircleMarker(editMarker), null, 0)
                            )
                        } else if (editMarker is EditPositionMarker) {
                            withContext(
                                services.h_3 as CoroutineDispatcher,
                                PositionMarkerSyncAction(services, MarkerMappers.toPositionMarker(editMarker), null, 0)
                            )
                        } else {
                            // Any other subtype throws here, so neither the emission nor the state
                            // reset below runs.
                            throw androidx.fragment.app.z_2(0)
                        }
                        // Runs only after the task returns, because withContext suspends until its
                        // block completes.
                        editor.markerUpdates.emit(
                            MapEditorViewModel.mapSelectorFor(editor, deletedMarker, MarkerUpdateType.DELETE)
                        )
                    }
                }
                editor.uiEvents.value = MarkerListLoaded
            }
            1 -> {
                editor.purchaseRepository.observeEntitlement(Entitlement.PREMIUM).collect(
                    ProjectionCollector(editor, 1)
                )
            }
            2 -> {
                editor.markerRepository.markerDao.observeMarkers().collect(
                    ProjectionCollector(editor, 2)
                )
            }
            // The cast throws if the sync source is not a SyncService.
            3 -> {
                (editor.syncRepository.syncSource as SyncService).connection.changes.collect(
                    ProjectionCollector(editor, 3)
                )
            }
            else -> {
                // combine calls ActionHandlerFunction only once all four flows have emitted, then
                // again on any change. distinctUntilChangedBy drops group lists whose
                // ProjectionFunction(1) key is unchanged, and transformLatest cancels an
                // unfinished grouping when a new list arrives.
                combine(
                    editor.groupRepository.observeGroups()
                        .distinctUntilChangedBy(ProjectionFunction(1))
                        .transformLatest(MarkerGroupingFunction(0, editor, null)),
                    editor.uiEvents,
                    editor.visibilityState,
                    editor.selectionState,
                    ActionHandlerFunction(5, null, 0)
                ).collect(
                    ProjectionCollector(editor, 4)
                )
            }
        }
    }
}
