/*
 * Keeps the marker state for the map screen. Two BehaviorRelays hold the shape being edited and
 * the distance measurement in progress, and the setters below replace their values with modified
 * copies. setup must run first. It stores the coroutine scope that the save, add, update and
 * delete calls launch in, and it tracks groups, the selected map and connectivity. It also
 * combines the selected map's visible markers with both relays into a MarkersSummary that is
 * posted to LiveData. Repository Results become MarkerActionResults on actionResultFlow, and
 * saving a marker into a group that is not enabled can also put that group's name on
 * groupNameFlow.
 */
package com.galvovel.izurvive.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvovel.izurvive.data.GroupSyncService
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupedMarkers
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.ShapeColor
import com.galvovel.izurvive.model.ShapeMarker
import com.galvovel.izurvive.ui.map.markers.DistanceMeasure
import com.galvovel.izurvive.ui.map.markers.DistanceMeasureState
import com.galvovel.izurvive.ui.map.markers.EditCircleMarker
import com.galvovel.izurvive.ui.map.markers.EditPolygonMarker
import com.galvovel.izurvive.ui.map.markers.EditPolylineMarker
import com.galvovel.izurvive.ui.map.markers.EditShapeMarkerState
import com.galvovel.izurvive.ui.map.markers.MarkersSummary
import com.galvovel.izurvive.ui.map.markers.toCircleMarker
import com.galvovel.izurvive.ui.map.markers.toEditShapeMarker
import com.galvovel.izurvive.ui.map.markers.toNewCircleMarker
import com.galvovel.izurvive.ui.map.markers.toNewPolygonMarker
import com.galvovel.izurvive.ui.map.markers.toNewPolylineMarker
import com.galvovel.izurvive.ui.map.markers.toPolygonMarker
import com.galvovel.izurvive.ui.map.markers.toPolylineMarker
import com.galvovel.izurvive.util.Optional
import com.galvovel.izurvive.util.identity
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import org.osmdroid.util.GeoPoint
import timber.log.Timber

class MapMarkerViewModelDelegate(
    private val groupRepository: GroupRepository,
    private val markerRepository: MarkerRepository,
    private val userRepository: UserRepository,
    private val groupSyncService: GroupSyncService,
    private val selectedMapInteractor: SelectedMapInteractor
) {

    /**
     * Assigned only in setup. Any method that launches a coroutine throws
     * UninitializedPropertyAccessException if it is called before setup.
     */
    private lateinit var viewModelScope: CoroutineScope

    /**
     * Latest selected map, or null when the interactor reports an empty Optional.
     * startDistanceMeasure reads its game parameters, and the startNew* methods read its baseId.
     */
    private var mapData: MapData? = null
    /**
     * Holds both Rx subscriptions made in setup, so dispose can end them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Latest list from groupRepository.getGroups(). While it is empty, findSelectedGroup returns
     * null and no new shape can be started.
     */
    private var groups = emptyList<Group>()
    val strokeColors = ShapeColor.strokeColors
    private val defaultStrokeColor = ShapeColor.defaultStrokeColor
    private val defaultFillColor = ShapeColor.defaultFillColor

    /**
     * A BehaviorRelay exposes its current value synchronously, which every setter below uses for
     * read-modify-write. Starting at Inactive lets combineLatest in setup use it at once.
     */
    private val editShapeStateRelay = BehaviorRelay.createDefault<EditShapeMarkerState>(EditShapeMarkerState.Inactive)

    /**
     * Same pattern as the edit relay. Only one DistanceMeasure exists at a time, and it is
     * replaced whole on each update.
     */
    private val distanceMeasureStateRelay = BehaviorRelay.createDefault<DistanceMeasureState>(DistanceMeasureState.Inactive)

    /**
     * Written with postValue from the Rx subscriber, so writes may come from any thread.
     */
    private val markersSummary = MutableLiveData<MarkersSummary>()

    /**
     * A SharedFlow with no replay and no buffer. If nothing collects, emit returns at once and the
     * result is lost. If collectors exist, emit suspends until each has received the value.
     */
    private val _actionResult = MutableSharedFlow<MarkerActionResult>()
    val actionResultFlow: SharedFlow<MarkerActionResult> = _actionResult

    /**
     * Mirrors isConnectionNeeded from groupSyncService. It is empty until the first connectivity
     * state arrives.
     */
    private val connectivityState = MutableLiveData<Boolean>()

    /**
     * Carries the name of a group that is not enabled after a marker has been saved into it.
     */
    val groupNameFlow: MutableSharedFlow<String> = MutableSharedFlow()

    private fun onSelectedMapChanged(selectedMap: Optional<MapData>) {
        this.mapData = selectedMap.value
    }

    private fun logSelectedMapError(e: Throwable) = Timber.e(e, "Error when retrieving selected map")

    private fun logMarkersError(e: Throwable) = Timber.e(e, "Error retrieving markers")

    /**
     * Used through switchMap, so selecting another map drops the previous map's marker stream.
     * With no map selected, one GroupedMarkers of four empty lists is emitted, so the summary
     * still updates and shows nothing.
     */
    private fun markersObservable(optionalMapData: Optional<MapData>): ObservableSource<GroupedMarkers> {
        val markers = optionalMapData.value?.let { map ->
            markerRepository.getVisiblMarkersForMap(map).asObservable()
        }
        return markers ?: Observable.just(
            GroupedMarkers(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        )
    }

    /**
     * Runs each time any of the three combined sources emits. Every marker kind is ordered north
     * to south. Shapes use their first coordinate as the key, and a shape with no coordinates has
     * a null key, which sorts last: first latitudes 50, null and 10 come out as 50, 10, null.
     */
    private fun combineMarkers(
        groupedMarkers: GroupedMarkers,
        editShapeState: EditShapeMarkerState,
        distanceMeasureState: DistanceMeasureState
    ): MarkersSummary {
        val positionMarkers = groupedMarkers.positions.sortedByDescending { it.coordinate.latitude }
        val polylineMarkers = groupedMarkers.polylines.sortedByDescending { it.coordinates.firstOrNull()?.latitude }
        val polygonMarkers = groupedMarkers.polygons.sortedByDescending { it.coordinates.firstOrNull()?.latitude }
        val circleMarkers = groupedMarkers.circles.sortedByDescending { it.coordinate.latitude }

        // The edited shape is hidden while a distance is being measured
        val editShapeMarker = (editShapeState as? EditShapeMarkerState.Active)?.editShapeMarker
            .takeIf { distanceMeasureState is DistanceMeasureState.Inactive }
        // Null unless a measurement is active. The summary then carries no measure.
        val distanceMeasure = (distanceMeasureState as? DistanceMeasureState.Active)?.distanceMeasure

        return MarkersSummary(
            positionMarkers,
            polylineMarkers,
            polygonMarkers,
            circleMarkers,
            editShapeMarker,
            distanceMeasure
        )
    }

    /**
     * postValue hands the value to the main thread. If several summaries arrive before it runs,
     * observers see only the last one.
     */
    private fun publishSummary(summary: MarkersSummary) {
        markersSummary.postValue(summary)
    }

    /**
     * Forbidden is a subtype of Result.Error, so it must be matched before the general Error
     * branch. Otherwise every error would map to Unknown.
     */
    private fun <T> Result<T>.toActionResult(action: MarkerActionResult.Action) = when (this) {
        is Result.Success -> MarkerActionResult.Success(action)
        is Result.Error.Forbidden -> MarkerActionResult.Forbidden(action)
        is Result.Error -> MarkerActionResult.Unknown(action)
    }

    /**
     * The group is chosen in this order: the stored last-used group name if a group with that name
     * is still in the list, then the first enabled group, then the first group, then null.
     * Example: last used "B" is no longer listed and groups are [A disabled, C enabled], so C is
     * picked.
     */
    private fun findSelectedGroup(): Group? {
        return groupRepository.getLastUsedGroup()?.let { groupName ->
            groups.find { it.name == groupName }
        } ?: groups.find { it.enabled } ?: groups.firstOrNull()
    }

    /**
     * Reads the relay only once the coroutine runs. If nothing is being edited, the state is reset
     * to Inactive and nothing is saved. A shape with an id is sent as an update, and one without
     * an id is posted as new.
     */
    fun saveEditShape() {
        viewModelScope.launch {
            val stateActive = editShapeStateRelay.value as? EditShapeMarkerState.Active
            val editShapeMarker = stateActive?.editShapeMarker
                ?: run {
                    editShapeStateRelay.accept(EditShapeMarkerState.Inactive)
                    return@launch
                }

            when {
                // An existing marker keeps its group choice as it is. The last-used group is only
                // stored when a new marker is created.
                editShapeMarker.id != null -> {
                    when (editShapeMarker) {
                        is EditPolylineMarker -> {
                            markerRepository.updatePolylineMarker(polylineMarker = editShapeMarker.toPolylineMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.UPDATE))
                            }
                        }
                        is EditPolygonMarker -> {
                            markerRepository.updatePolygonMarker(polygonMarker = editShapeMarker.toPolygonMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.UPDATE))
                            }
                        }
                        is EditCircleMarker -> {
                            markerRepository.updateCircleMarker(circleMarker = editShapeMarker.toCircleMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.UPDATE))
                            }
                        }
                    }
                }
                else -> {
                    // Stored before posting, so findSelectedGroup offers this group for the next
                    // new marker, whether or not the post succeeds.
                    groupRepository.setLastUsedGroup(editShapeMarker.group)

                    when (editShapeMarker) {
                        is EditPolylineMarker -> {
                            markerRepository.postPolylineMarker(polylineMarker = editShapeMarker.toNewPolylineMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.CREATE))
                            }
                        }
                        is EditPolygonMarker -> {
                            markerRepository.postPolygonMarker(polygonMarker = editShapeMarker.toNewPolygonMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.CREATE))
                            }
                        }
                        is EditCircleMarker -> {
                            markerRepository.postCircleMarker(circleMarker = editShapeMarker.toNewCircleMarker()).also { result ->
                                _actionResult.emit(identity(result).toActionResult(MarkerActionResult.Action.CREATE))
                            }
                        }
                    }
                }
            }
            // Emitted in its own coroutine, so the save coroutine does not wait for collectors.
            // This happens whatever the repository result was.
            if(!editShapeMarker.group.enabled) {
                GlobalScope.launch {
                    groupNameFlow.emit(editShapeMarker.group.name)
                }
            }
            // Edit mode ends after the repository call finishes, on success and failure alike. The
            // edited values are then discarded.
            editShapeStateRelay.accept(EditShapeMarkerState.Inactive)
        }
    }

    /**
     * Call once with the owning view model's scope. Calling it again adds another set of
     * collectors and subscriptions.
     */
    fun setup(viewModelScope: CoroutineScope) {
        this.viewModelScope = viewModelScope

        // Replaces the cached group list on each emission. findSelectedGroup reads it
        // synchronously.
        viewModelScope.launch {
            groupRepository.getGroups().collect { groups ->
                this@MapMarkerViewModelDelegate.groups = groups
            }
        }

        // distinctUntilChanged skips an emission that equals the previous one, so mapData is only
        // reassigned when the selection changes.
        disposables.add(
            selectedMapInteractor
                .observeSelectedMap()
                .distinctUntilChanged()
                .subscribe(::onSelectedMapChanged, ::logSelectedMapError)
        )

        // Runs on the scope's dispatcher, which must allow LiveData.setValue.
        viewModelScope.launch {
            groupSyncService.observeConnectivity().collect { connectivityServiceState ->
                connectivityState.value = connectivityServiceState.isConnectionNeeded
            }
        }

        // combineLatest waits until each source has emitted once. The relays start with defaults,
        // so the first summary appears when the first marker list for the map arrives.
        disposables.add(
            Observable.combineLatest(
                selectedMapInteractor.observeSelectedMap()
                    .switchMap(::markersObservable),
                editShapeStateRelay.hide(),
                distanceMeasureStateRelay.hide(),
                ::combineMarkers
            ).subscribe(::publishSummary, ::logMarkersError)
        )
    }

    /**
     * A travel time starts at 0 only when the map's factor for that pace is positive. A missing
     * map or missing parameters count as 0.0 and leave that time null. Example: running factor 0.5
     * and sprint factor 0 give DistanceMeasure(0.0, 0L, null). Any measurement already in progress
     * is replaced.
     */
    fun startDistanceMeasure() {
        val showMeasureTime =  if ((mapData?.gameParams?.factorMeterToSecondsRunning ?: 0.0) > 0.0) 0L else null
        val showSprintTime =  if ((mapData?.gameParams?.factorMeterToSecondsSprinting ?: 0.0) > 0.0) 0L else null

        distanceMeasureStateRelay.accept(DistanceMeasureState.Active(DistanceMeasure(0.0, showMeasureTime, showSprintTime)))
    }

    /**
     * Returns false and changes nothing while a shape is being edited or a distance is being
     * measured. This tells the caller whether editing actually began.
     */
    fun editShapeFromMarker(shapeMarker: ShapeMarker, index: Int?): Boolean {
        val inFreeState = editShapeStateRelay.value == EditShapeMarkerState.Inactive && distanceMeasureStateRelay.value == DistanceMeasureState.Inactive
        if (!inFreeState) {
            return false
        }
        var editShapeMarker = shapeMarker.toEditShapeMarker()
        // Example with 6 coordinates: half is 3, so a tap on index 0 to 2 edits in reverse and a
        // tap on 3 to 5 edits forward. A null index counts as 0, which means reverse unless the
        // list is empty, because 0 < 0 is false.
        if (editShapeMarker is EditPolylineMarker && (index ?: 0) < editShapeMarker.coordinates.size / 2 ) {
            // Clicked on first half of coordinates, so we must edit in reversed order
            editShapeMarker = editShapeMarker.copy(editDirectionForward = false)
        }
        editShapeStateRelay.accept(
            EditShapeMarkerState.Active(editShapeMarker)
        )
        return true
    }

    fun startNewCircle() {
        val group = findSelectedGroup()
        val mapId = mapData?.baseId
        val username = userRepository.getUsername()
        // A new shape needs a group, a map id and a stored username. If any one is missing the call
        // does nothing and reports nothing.
        if (group != null && mapId != null && username != null) {
            // Only a shape in the relay is created. Nothing is stored until saveEditShape runs.
            val editCircleMarker = EditCircleMarker(
                null,
                group,
                mapId,
                null,
                null,
                null,
                null,
                defaultStrokeColor,
                defaultFillColor
            )
            editShapeStateRelay.accept(
                EditShapeMarkerState.Active(editCircleMarker)
            )
        }
    }

    /**
     * Same rule as startNewCircle: without a group, a selected map id and a username, nothing
     * happens.
     */
    fun startNewPolygon() {
        val group = findSelectedGroup()
        val mapId = mapData?.baseId
        val username = userRepository.getUsername()
        if (group != null && mapId != null && username != null) {
            val editPolygonMarker = EditPolygonMarker(
                null,
                group,
                mapId,
                null,
                null,
                emptyList(),
                defaultStrokeColor,
                defaultFillColor
            )
            editShapeStateRelay.accept(
                EditShapeMarkerState.Active(editPolygonMarker)
            )
        }
    }

    /**
     * Same rule as the other startNew methods. Unlike them, only a stroke color is passed and no
     * fill color.
     */
    fun startNewPolyline() {
        val group = findSelectedGroup()
        val mapId = mapData?.baseId
        val username = userRepository.getUsername()
        if (group != null && mapId != null && username != null) {
            val editPolylineMarker = EditPolylineMarker(
                null,
                group,
                mapId,
                null,
                null,
                emptyList(),
                defaultStrokeColor
            )
            editShapeStateRelay.accept(
                EditShapeMarkerState.Active(editPolylineMarker)
            )
        }
    }

    /**
     * Ignored unless a measurement is active, so an update arriving after clearDistanceMeasure
     * cannot restart one.
     */
    fun updateDistanceMeasure(distanceMeasure: DistanceMeasure) {
        if (distanceMeasureStateRelay.value is DistanceMeasureState.Active) {
            distanceMeasureStateRelay.accept(DistanceMeasureState.Active(distanceMeasure))
        }
    }

    /**
     * Does nothing unless the shape being edited is a circle. copy keeps every other field.
     */
    fun moveEditCircleCenter(geoPoint: GeoPoint) {
        val circle = (editShapeStateRelay.value as? EditShapeMarkerState.Active)?.editShapeMarker as? EditCircleMarker
        circle?.let {
            editShapeStateRelay.accept(EditShapeMarkerState.Active(circle.copy(coordinate = geoPoint)))
        }
    }

    /**
     * Same guard as moveEditCircleCenter. The radius is stored as given, with no range check.
     */
    fun setEditCircleRadius(radius: Double) {
        val circle = (editShapeStateRelay.value as? EditShapeMarkerState.Active)?.editShapeMarker as? EditCircleMarker
        circle?.let {
            editShapeStateRelay.accept(EditShapeMarkerState.Active((circle.copy(radius = radius))))
        }
    }

    /**
     * toList stores a new list, so a caller that later changes its own mutable list does not alter
     * the edited polygon.
     */
    fun setEditPolygonPoints(points: List<GeoPoint>) {
        val polygon = (editShapeStateRelay.value as? EditShapeMarkerState.Active)?.editShapeMarker as? EditPolygonMarker
        polygon?.let {
            editShapeStateRelay.accept(EditShapeMarkerState.Active(polygon.copy(coordinates = points.toList())))
        }
    }

    /**
     * Same copy-and-guard pattern as setEditPolygonPoints, for polylines.
     */
    fun setEditPolylinePoints(points: List<GeoPoint>) {
        val polyline = (editShapeStateRelay.value as? EditShapeMarkerState.Active)?.editShapeMarker as? EditPolylineMarker
        polyline?.let {
            editShapeStateRelay.accept(EditShapeMarkerState.Active(polyline.copy(coordinates = points.toList())))
        }
    }

    /**
     * A polyline is passed back unchanged but still emitted again, which produces a new summary.
     */
    fun setEditShapeFillColor(color: String) {
        val editShapeState = editShapeStateRelay.value
        if (editShapeState is EditShapeMarkerState.Active) {
            val shapeMarker = editShapeState.editShapeMarker
            val newEditShapeMarker = when (shapeMarker) {
                is EditPolylineMarker -> { shapeMarker }
                is EditPolygonMarker -> { shapeMarker.copy(fillColor = color) }
                is EditCircleMarker -> { shapeMarker.copy(fillColor = color) }
            }
            editShapeStateRelay.accept(EditShapeMarkerState.Active(newEditShapeMarker))
        }
    }

    /**
     * Changes only the shape being edited. The last-used group is updated only when a new shape is
     * saved.
     */
    fun setEditShapeGroup(group: Group) {
        val editShapeState = editShapeStateRelay.value
        if (editShapeState is EditShapeMarkerState.Active) {
            val shapeMarker = editShapeState.editShapeMarker
            val newEditShapeMarker = when (shapeMarker) {
                is EditPolylineMarker -> { shapeMarker.copy(group = group) }
                is EditPolygonMarker -> { shapeMarker.copy(group = group) }
                is EditCircleMarker -> { shapeMarker.copy(group = group) }
            }
            editShapeStateRelay.accept(EditShapeMarkerState.Active(newEditShapeMarker))
        }
    }

    /**
     * A null name is stored as null. Non-null names are stored as given.
     */
    fun setEditShapeName(name: String?) {
        val editShapeState = editShapeStateRelay.value
        if (editShapeState is EditShapeMarkerState.Active) {
            val shapeMarker = editShapeState.editShapeMarker
            val newEditShapeMarker = when (shapeMarker) {
                is EditPolylineMarker -> { shapeMarker.copy(name = name) }
                is EditPolygonMarker -> { shapeMarker.copy(name = name) }
                is EditCircleMarker -> { shapeMarker.copy(name = name) }
            }
            editShapeStateRelay.accept(EditShapeMarkerState.Active(newEditShapeMarker))
        }
    }

    /**
     * Applies to all three shape kinds. It is ignored when nothing is being edited.
     */
    fun setEditShapeStrokeColor(color: String) {
        val editShapeState = editShapeStateRelay.value
        if (editShapeState is EditShapeMarkerState.Active) {
            val shapeMarker = editShapeState.editShapeMarker
            val newEditShapeMarker = when (shapeMarker) {
                is EditPolylineMarker -> { shapeMarker.copy(strokeColor = color) }
                is EditPolygonMarker -> { shapeMarker.copy(strokeColor = color) }
                is EditCircleMarker -> { shapeMarker.copy(strokeColor = color) }
            }
            editShapeStateRelay.accept(EditShapeMarkerState.Active(newEditShapeMarker))
        }
    }

    /**
     * Position markers are saved directly and do not go through the edit relay.
     */
    fun updatePositionMarker(positionMarker: PositionMarker) {
        viewModelScope.launch {
            val result = markerRepository.updatePositionMarker(positionMarker)
            _actionResult.emit(result.toActionResult(MarkerActionResult.Action.UPDATE))
        }
    }

    fun addPositionMarker(newPositionMarker: NewPositionMarker) {
        viewModelScope.launch {
            // Also changes the selected group
            groupRepository.setLastUsedGroup(newPositionMarker.group)
            val result = markerRepository.postPositionMarker(newPositionMarker)
            _actionResult.emit(result.toActionResult(MarkerActionResult.Action.CREATE))
            // Unlike saveEditShape, the group name is only emitted when the post succeeded.
            if(result is Result.Success && !newPositionMarker.group.enabled) {
                groupNameFlow.emit(newPositionMarker.group.name)
            }
        }
    }

    /**
     * Removes the measurement. A shape whose display was held back by it shows again in the next
     * summary.
     */
    fun clearDistanceMeasure() {
        distanceMeasureStateRelay.accept(DistanceMeasureState.Inactive)
    }

    /**
     * Ends editing without any repository call, so unsaved changes are discarded.
     */
    fun clearEditShape() {
        editShapeStateRelay.accept(EditShapeMarkerState.Inactive)
    }

    /**
     * The outcome is reported as a DELETE action on actionResultFlow.
     */
    fun deletePositionMarker(positionMarker: PositionMarker) {
        viewModelScope.launch {
            markerRepository.deletePositionMarker(positionMarker).also { result ->
                _actionResult.emit(result.toActionResult(MarkerActionResult.Action.DELETE))
            }
        }
    }

    /**
     * Only a shape with an id exists in the repository and is deleted. A new unsaved shape is
     * simply dropped. In both cases editing ends afterwards.
     */
    fun removeEditShape() {
        viewModelScope.launch {
            val stateActive = editShapeStateRelay.value as? EditShapeMarkerState.Active
            val editShapeMarker = stateActive?.editShapeMarker

            if(editShapeMarker != null && editShapeMarker.id != null) {
                when (editShapeMarker) {
                    is EditPolylineMarker -> {
                        identity(markerRepository.deletePolylineMarker(polylineMarker = editShapeMarker.toPolylineMarker()))
                    }
                    is EditPolygonMarker -> {
                        identity(markerRepository.deletePolygonMarker(polygonMarker = editShapeMarker.toPolygonMarker()))
                    }
                    is EditCircleMarker -> {
                        identity(markerRepository.deleteCircleMarker(circleMarker = editShapeMarker.toCircleMarker()))
                    }
                }
            }

            editShapeStateRelay.accept(EditShapeMarkerState.Inactive)
        }
    }

    /**
     * Read-only view, so only this delegate posts summaries.
     */
    fun getMarkersSummary(): LiveData<MarkersSummary> = markersSummary

    /**
     * Read-only view of the connectivity flag set in setup.
     */
    fun getConnectivityStateLiveData(): LiveData<Boolean> = connectivityState

    /**
     * Ends only the Rx subscriptions. The coroutines started in setup stop when the supplied scope
     * is cancelled.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * The subclass gives the outcome and Action names the operation. Success, Forbidden and
     * Unknown are built only by toActionResult.
     */
    sealed class MarkerActionResult {
        data class Success(val action: Action): MarkerActionResult()
        data class Forbidden(val action: Action): MarkerActionResult()
        data class Unknown(val action: Action): MarkerActionResult()

        enum class Action {
            CREATE,
            UPDATE,
            DELETE
        }
    }
}
