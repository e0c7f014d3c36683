/*
 * Dispatches a MapFragment's two-argument map callbacks by kind, each acting on the fragment's
 * mapViewModel. Kinds 0 and 1 select a group at a point, and kind 2 launches a BackgroundTask in
 * the marker controller's viewModelScope. Kind 3 turns a tapped marker into its editable form and
 * publishes it as ActiveEditMarker in uiEvents. Kinds 4 and up change the coordinate, coordinates
 * or radius of that active edit marker. They leave the state unchanged when no edit marker of the
 * matching shape is active.
 */
package app.map

import app.mapedit.ActiveEditMarker
import app.mapedit.DefaultLoadAction
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.mapedit.MarkerListLoaded

import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Marker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.ui.map.MapFragment

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

/**
 * Two-argument map callbacks of a [MapFragment], the one to run chosen by [kind].
 */
class MapActionHandler(val fragment: MapFragment, val kind: Int) :
    (Any?, Any?) -> Any? {
  /**
   * Kind 3 returns true when editing started and false otherwise. Every other kind returns Unit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      0, 1 -> {
        val group = first as Group
        fragment.mapViewModel.selectGroupAt(group, second as GeoPoint)
      }
      2 -> {
        val marker = first as PositionMarker
        val geoPoint = second as GeoPoint
        val markerController = fragment.mapViewModel.markerController
        // The launch does not wait, so this returns before the task runs or finishes.
        markerController.viewModelScope.launch(block = BackgroundTask(
            markerController, marker, geoPoint, null, 2))
      }
      3 -> {
        val marker = first as Marker
        val pointIndex = second as Int?
        val markerController = fragment.mapViewModel.markerController
        val uiEvents = markerController.uiEvents
        // Editing starts only from the idle state of MarkerListLoaded with DefaultLoadAction.
        // While an ActiveEditMarker is published this check fails, so further taps return false.
        if (uiEvents.value == MarkerListLoaded &&
            markerController.loadAction.value == DefaultLoadAction) {
          val user = marker.creatorMembership?.user
          // canEdit holds if the marker has a note. It also holds if its creator's user id equals
          // selectedGroupId while the drawer is open. A marker with no creator membership relies
          // on the note alone.
          val canEdit = (user != null && user.id == markerController.selectedGroupId.value && markerController.drawerOpen.value) ||
              marker.note != null
          // Prefers the group with the same id from groupsFlow, so membership is checked against
          // the current group list. It falls back to the marker's own group.
          val markerGroup = markerController.groupsFlow.value.firstOrNull { it.id == marker.group.id } ?: marker.group
          val isMember = markerController.isCurrentUserMember(markerGroup)
          // nextId() is called once for each edit that starts, including edits that end up
          // unchanged.
          val nextId = markerController.nextId()
          val newEditMarker = when (marker) {
            is PositionMarker -> EditPositionMarker(
                marker.id, nextId, marker.group, marker.mapNotaId, marker.creatorMembership,
                isMember, marker.name, marker.note, canEdit,
                marker.coordinate, marker.fillColor, marker.type, marker.skinType)
            is PolylineMarker -> EditPolylineMarker(
                marker.id, nextId, marker.group, marker.mapNotaId, marker.creatorMembership,
                isMember, marker.name, marker.note, canEdit,
                marker.coordinates, marker.strokeColor, true)
            is PolygonMarker -> EditPolygonMarker(
                marker.id, nextId, marker.group, marker.mapNotaId, marker.creatorMembership,
                isMember, marker.name, marker.note, canEdit,
                marker.coordinates, marker.strokeColor, marker.fillColor)
            is CircleMarker -> EditCircleMarker(
                marker.id, nextId, marker.group, marker.mapNotaId, marker.creatorMembership,
                isMember, marker.name, marker.note, canEdit,
                marker.coordinate, marker.radius, marker.strokeColor, marker.fillColor)
          }.let { editMarker ->
            // A point index in the first half of the line's coordinates clears the flag
            if (editMarker is EditPolylineMarker && (pointIndex ?: 0) < editMarker.coordinates.size / 2)
              // For example, with 6 coordinates, size / 2 is 3. Indices 0 to 2 clear the flag and
              // 3 to 5 keep it. A null index counts as 0 and clears it.
              editMarker.copy(activeResizePoint = false)
            else editMarker
          }
          // Publishing this leaves the MarkerListLoaded state, which blocks new kind-3 edits until
          // something sets it back.
          uiEvents.value = ActiveEditMarker(newEditMarker)
          return true
        }
        return false
      }
      4 -> {
        val point = second as GeoPoint
        // MutableStateFlow.update reapplies the lambda if another writer changes the value in
        // between. A state that is not a position edit marker is returned as is.
        fragment.mapViewModel.markerController.uiEvents.update { state ->
          val editMarker = (state as? ActiveEditMarker)?.editMarker as? EditPositionMarker
          if (editMarker != null) ActiveEditMarker(editMarker.copy(coordinate = point)) else state
        }
      }
      5 -> {
        val points = second as List<GeoPoint>
        fragment.mapViewModel.markerController.uiEvents.update { state ->
          val editMarker = (state as? ActiveEditMarker)?.editMarker as? EditPolylineMarker
          // toList() stores a new list, so later changes to the caller's list do not reach the
          // edit marker.
          if (editMarker != null) ActiveEditMarker(editMarker.copy(coordinates = points.toList())) else state
        }
      }
      6 -> {
        val points = second as List<GeoPoint>
        fragment.mapViewModel.markerController.uiEvents.update { state ->
          val editMarker = (state as? ActiveEditMarker)?.editMarker as? EditPolygonMarker
          // Same as kind 5, but only for a polygon edit marker.
          if (editMarker != null) ActiveEditMarker(editMarker.copy(coordinates = points.toList())) else state
        }
      }
      7 -> {
        val point = second as GeoPoint
        fragment.mapViewModel.markerController.uiEvents.update { state ->
          val editMarker = (state as? ActiveEditMarker)?.editMarker as? EditCircleMarker
          if (editMarker != null) ActiveEditMarker(editMarker.copy(coordinate = point)) else state
        }
      }
      else -> {
        // Kind 8 and any other kind land here, and second must be a Double. Nothing changes unless
        // the active edit marker is a circle.
        val radius = second as Double
        val uiEvents = fragment.mapViewModel.markerController.uiEvents
        val editMarker = (uiEvents.value as? ActiveEditMarker)?.editMarker as? EditCircleMarker
        if (editMarker != null) {
          uiEvents.value = ActiveEditMarker(editMarker.copy(radius = radius))
        }
      }
    }
    return Unit
  }
}
