/*
 * Saves the marker under edit and closes the edit session; kind 0 only emits the edited marker's
 * group on sheetEvents. Kind 1 takes the ActiveEditMarker from uiEvents, converts it for its
 * shape, runs the save inside withContext and emits the MarkerResult on loadingTrigger. Markers in
 * a disabled group then trigger a launched kind-0 run before the state becomes MarkerListLoaded.
 */
package app.map

import app.download.BackgroundTask
import app.flow2.MarkerResult
import app.mapedit.ActiveEditMarker
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.mapedit.MarkerListLoaded
import app.marker.dto.CircleMarkerSyncCoroutine
import app.marker.dto.PolygonMarkerSyncCoroutine
import app.marker.dto.PolylineMarkerSyncCoroutine
import app.marker.dto.PositionMarkerSyncAction
import com.galvovel.izurvive.model.NewCircleMarker
import com.galvovel.izurvive.model.NewPolygonMarker
import com.galvovel.izurvive.model.NewPolylineMarker
import com.galvovel.izurvive.model.NewPositionMarker
import conversion.toCircleMarker
import conversion.toPolygonMarker
import conversion.toPolylineMarker
import conversion.toPositionMarker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Saves the marker being edited (update when it has an id, create otherwise) and ends the edit.
class MarkerSyncCoroutine(
    private val kind: Int, // 0 = emit the edited marker's group, 1 = save the edited marker
    private val item: Any?,
    private val viewModel: MapViewModel,
) {
    suspend operator fun invoke(): Unit {
        when (kind) {
            0 -> {
                // Kind 0 needs item to be an ActiveEditMarker; any other value makes this cast
                // throw ClassCastException.
                val marker = item as ActiveEditMarker
                viewModel.sheetEvents.emit(marker.editMarker.group)
            }
            1 -> {
                // Kind 1 ignores item and reads the live edit state instead; when it is not an
                // ActiveEditMarker nothing is saved, yet the state is still reset at the end.
                val marker = viewModel.uiEvents.value
                if (marker is ActiveEditMarker) {
                    // A non-null marker id means the marker already exists, so it is updated; a
                    // null id takes the create path.
                    if (marker.editMarker.getMarkerId() != null) {
                        // The save runs in the context viewModel.searchView.h_3 and this coroutine
                        // resumes with its MarkerResult; an edit marker of an unlisted subtype
                        // throws NoWhenBranchMatchedException.
                        val synced: MarkerResult = withContext(viewModel.searchView.h_3) {
                            when (val editMarker = marker.editMarker) {
                                is EditPositionMarker -> {
                                    val dto = editMarker.toPositionMarker()
                                    // Each update converts the edit marker to its DTO and casts
                                    // the sync result to MarkerResult, which throws
                                    // ClassCastException for any other type.
                                    PositionMarkerSyncAction(viewModel.searchView, dto, null, 1).invoke() as MarkerResult
                                }
                                is EditPolylineMarker -> {
                                    val dto = editMarker.toPolylineMarker()
                                    PolylineMarkerSyncCoroutine(viewModel.searchView, dto, null, 1).invoke() as MarkerResult
                                }
                                is EditPolygonMarker -> {
                                    val dto = editMarker.toPolygonMarker()
                                    PolygonMarkerSyncCoroutine(viewModel.searchView, dto, null, 1).invoke() as MarkerResult
                                }
                                is EditCircleMarker -> {
                                    val dto = editMarker.toCircleMarker()
                                    CircleMarkerSyncCoroutine(viewModel.searchView, dto, null, 1).invoke() as MarkerResult
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // Updates are announced on loadingTrigger with UPDATE, creates further
                        // down with CREATE, both through mapSelectorFor.
                        viewModel.loadingTrigger.emit(viewModel.mapSelectorFor(synced, MarkerUpdateType.UPDATE))
                    } else {
                        // Last-used settings are written only when creating, and before the save
                        // runs, so they change even if the create call throws.
                        val group = marker.editMarker.group
                        viewModel.userSettings.settings.lastUsedGroup = group.id
                        if (marker.editMarker is EditPositionMarker) {
                            viewModel.userSettings.settings.lastUsedPositionMarkerType = marker.editMarker.type
                            viewModel.userSettings.settings.lastUsedPositionMarkerSkinType = marker.editMarker.skinType
                        }
                        // Position markers contribute their fill color, all other shapes their
                        // stroke color; polygon and circle fill colors are not remembered.
                        val strokeOrFill: String = when (val em = marker.editMarker) {
                            is EditPositionMarker -> em.fillColor
                            is EditPolylineMarker -> em.strokeColor
                            is EditPolygonMarker -> em.strokeColor
                            is EditCircleMarker -> em.strokeColor
                            else -> throw NoWhenBranchMatchedException()
                        }
                        viewModel.userSettings.settings.lastUsedColor = strokeOrFill
                        val created: MarkerResult = withContext(viewModel.searchView.h_3) {
                            when (val em = marker.editMarker) {
                                is EditPositionMarker -> {
                                    // Notes become the empty string when hasNote is set but note
                                    // is null, and null when hasNote is false. The !! on name,
                                    // coordinate and radius throw NullPointerException when those
                                    // fields are missing.
                                    val nm = NewPositionMarker(
                                        group, em.mapNotaId, em.name!!,
                                        if (em.hasNote) em.note ?: "" else null,
                                        em.fillColor, em.type, em.skinType, em.coordinate!!)
                                    // Each shape passes its own BackgroundTask selector number
                                    // with the new marker and casts the result to MarkerResult.
                                    BackgroundTask(17, viewModel.searchView, nm, null).invoke() as MarkerResult
                                }
                                is EditPolylineMarker -> {
                                    val nm = NewPolylineMarker(
                                        group, em.mapNotaId, em.name,
                                        if (em.hasNote) em.note ?: "" else null,
                                        em.strokeColor, em.coordinates)
                                    BackgroundTask(16, viewModel.searchView, nm, null).invoke() as MarkerResult
                                }
                                is EditPolygonMarker -> {
                                    val nm = NewPolygonMarker(
                                        group, em.mapNotaId, em.name,
                                        if (em.hasNote) em.note ?: "" else null,
                                        em.strokeColor, em.fillColor, em.coordinates)
                                    BackgroundTask(15, viewModel.searchView, nm, null).invoke() as MarkerResult
                                }
                                is EditCircleMarker -> {
                                    val nm = NewCircleMarker(
                                        group, em.mapNotaId, em.name,
                                        if (em.hasNote) em.note ?: "" else null,
                                        em.strokeColor, em.fillColor, em.coordinate!!, em.radius!!)
                                    BackgroundTask(14, viewModel.searchView, nm, null).invoke() as MarkerResult
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        viewModel.loadingTrigger.emit(viewModel.mapSelectorFor(created, MarkerUpdateType.CREATE))
                    }
                    // A marker saved into a hidden group: open that group's sheet.
                    if (!marker.editMarker.group.getEnabled()) {
                        // launch does not suspend here, so the reset below does not wait for the
                        // group emission.
                        viewModel.viewModelScope.launch { MarkerSyncCoroutine(0, marker, viewModel).invoke() }
                    }
                }
                // The 10 ms pause comes after the result has been emitted and before the edit
                // state is replaced.
                delay(10)
                // Ends the edit session on every kind-1 run, whichever path was taken.
                viewModel.uiEvents.value = MarkerListLoaded
            }
        }
    }
}
