/*
 * Runs one of many map-screen actions from a single one-argument callback, chosen by the integer
 * fixed when the callback is built, so one class can back many UI listeners. Cases 0 and 2–7
 * change the marker being edited by rewriting the marker controller's uiEvents item in a
 * compare-and-set retry loop. The location, marker and loot cases move the map, call the view
 * model, or start coroutines in the fragment's view lifecycle scope or a view model scope. Any
 * index outside 0–20 starts drawing a new shape, or asks for a group when loadingFlow is false.
 * Each case casts the argument to the one type it expects, and the callback always returns Unit.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.flows.ShapeType
import app.groupdialogs.GroupRequiredDialogFragment
import app.mapedit.ActiveEditMarker
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.mapedit.MarkerItem
import app.util3.CommonUtils
import com.galvovel.izurvive.model.ApproximateLocation
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.GeoLocation
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Location
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.Marker
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.ui.map.MapFragment
import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleAttribute
import iz.dayzkit.LootArticleBase
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint

/**
 * Callback for the map screen; [caseIndex] selects which action is run with the given argument.
 */
class MapActionCallback(
    val fragment: MapFragment,
    val caseIndex: Int,
) : (Any?) -> Any {
    /**
     * Dispatches on caseIndex, not on the argument's runtime type. Whoever builds the callback
     * with a given index must pass that case's type, or the first cast in that case throws.
     */
    override fun invoke(o: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Case 0 sets the title of whichever marker is being edited and leaves every other
                // field of it as it was.
                val newTitle = o as String
                val markerController = fragment.getMapViewModel().markerController
                // Retry until the edited marker is stored without a concurrent change in between.
                while (true) {
                    // The current item is read again on every pass, so a retry starts from
                    // whatever another writer stored. The cast throws if the item is not a
                    // MarkerItem.
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    // When nothing is being edited, the item is written back unchanged. The
                    // compare-and-set then succeeds unless the item changed in between, so the
                    // call has no effect.
                    if (prevValue is ActiveEditMarker) {
                        val editMarker = prevValue.editMarker
                        // This when is used as a value and has no else, so its four branches must
                        // cover every kind of edit marker. Each branch copies the marker with only
                        // the title replaced.
                        val updatedMarker = when (editMarker) {
                            is EditPositionMarker -> editMarker.copy(title = newTitle)
                            is EditPolylineMarker -> editMarker.copy(title = newTitle)
                            is EditPolygonMarker -> editMarker.copy(title = newTitle)
                            is EditCircleMarker -> editMarker.copy(title = newTitle)
                        }
                        // A new ActiveEditMarker wraps the copy. It is stored only if the item
                        // still equals prevValue at the compare-and-set.
                        markerItem = ActiveEditMarker(updatedMarker)
                    } else {
                        markerItem = prevValue
                    }
                    // This fails if another writer replaced the item after it was read. The loop
                    // then rebuilds the update from the newer item, so that change is not
                    // overwritten.
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            1 -> {
                // Case 1 handles a chosen location. The keyboard is hidden before the map animates
                // to the coordinate at zoom 6.0.
                val location = o as Location
                fragment.hideSearchKeyboard()
                fragment.animateMapTo(location.coordinate, 6.0)
                // The two label updates are separate checks, not else-if, and a Location of any
                // other kind only moves the map. The coroutine runs in the view lifecycle scope,
                // so it is cancelled when the fragment's view is destroyed.
                if (location is GeoLocation) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = LocationLabelUpdate(fragment, location, null, 0)
                    )
                }
                // An ApproximateLocation gets the same label task, started with mode 1 instead of
                // 0.
                if (location is ApproximateLocation) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = LocationLabelUpdate(fragment, location, null, 1)
                    )
                }
            }
            2 -> {
                // Case 2 applies the title loop of case 0 to the note field. The same retry rules
                // and the same no-op when nothing is being edited hold.
                val newNote = o as String
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    if (prevValue is ActiveEditMarker) {
                        val editMarker = prevValue.editMarker
                        val updatedMarker = when (editMarker) {
                            is EditPositionMarker -> editMarker.copy(note = newNote)
                            is EditPolylineMarker -> editMarker.copy(note = newNote)
                            is EditPolygonMarker -> editMarker.copy(note = newNote)
                            is EditCircleMarker -> editMarker.copy(note = newNote)
                        }
                        markerItem = ActiveEditMarker(updatedMarker)
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            3 -> {
                // Case 3 moves the edited marker into the selected group.
                val selectedGroup = o as Group
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    if (prevValue is ActiveEditMarker) {
                        // Membership is computed for the selected group inside the loop, so each
                        // retry recomputes it. The copy thus never pairs the new group with a
                        // membership flag left over from the old one.
                        val isMember = markerController.isCurrentUserMember(selectedGroup)
                        val editMarker = prevValue.editMarker
                        val updatedMarker = when (editMarker) {
                            is EditPositionMarker -> editMarker.copy(group = selectedGroup, isMember = isMember)
                            is EditPolylineMarker -> editMarker.copy(group = selectedGroup, isMember = isMember)
                            is EditPolygonMarker -> editMarker.copy(group = selectedGroup, isMember = isMember)
                            is EditCircleMarker -> editMarker.copy(group = selectedGroup, isMember = isMember)
                        }
                        markerItem = ActiveEditMarker(updatedMarker)
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            4 -> {
                // Case 4 sets the marker type, which only position markers carry.
                val type = o as PositionMarkerType
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    // The safe casts give null for an item that is not being edited and for a
                    // line, polygon or circle. Those items are written back unchanged, so the
                    // compare-and-set acts as a no-op.
                    val editPositionMarker = (prevValue as? ActiveEditMarker)
                        ?.let { it.editMarker as? EditPositionMarker }
                    if (editPositionMarker != null) {
                        markerItem = ActiveEditMarker(editPositionMarker.copy(type = type))
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            5 -> {
                // Case 5 sets the fill color of the edited shape.
                val newFillColor = o as String
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    if (prevValue is ActiveEditMarker) {
                        val editMarker = prevValue.editMarker
                        // A position marker has no separate fill field here, so the value goes
                        // into its color. Polygons and circles store it as fillColor, and
                        // polylines are passed through as they are.
                        val updatedMarker = when (editMarker) {
                            is EditPositionMarker -> editMarker.copy(color = newFillColor)
                            // Polylines have no fill.
                            is EditPolylineMarker -> editMarker
                            is EditPolygonMarker -> editMarker.copy(fillColor = newFillColor)
                            is EditCircleMarker -> editMarker.copy(fillColor = newFillColor)
                        }
                        markerItem = ActiveEditMarker(updatedMarker)
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            6 -> {
                // Case 6 sets the main color, which all four shapes carry under the same field
                // name, so every edit marker changes.
                val newColor = o as String
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    if (prevValue is ActiveEditMarker) {
                        val editMarker = prevValue.editMarker
                        val updatedMarker = when (editMarker) {
                            is EditPositionMarker -> editMarker.copy(color = newColor)
                            is EditPolylineMarker -> editMarker.copy(color = newColor)
                            is EditPolygonMarker -> editMarker.copy(color = newColor)
                            is EditCircleMarker -> editMarker.copy(color = newColor)
                        }
                        markerItem = ActiveEditMarker(updatedMarker)
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            7 -> {
                // Case 7 sets the skin type. Like the type in case 4, it applies only to a
                // position marker being edited, and any other item is written back unchanged.
                val skinType = o as SkinType
                val markerController = fragment.getMapViewModel().markerController
                while (true) {
                    val prevValue = markerController.uiEvents.value as MarkerItem
                    val markerItem: MarkerItem
                    val editPositionMarker = (prevValue as? ActiveEditMarker)
                        ?.let { it.editMarker as? EditPositionMarker }
                    if (editPositionMarker != null) {
                        markerItem = ActiveEditMarker(editPositionMarker.copy(skinType = skinType))
                    } else {
                        markerItem = prevValue
                    }
                    if (markerController.uiEvents.compareAndSet(prevValue, markerItem)) {
                        return Unit
                    }
                }
            }
            8 -> {
                // Case 8 runs the skin pack task in the marker controller's view model scope
                // rather than the view lifecycle scope, so the task is not tied to the fragment's
                // view.
                val skinPack = o as SkinPack
                val markerController = fragment.getMapViewModel().markerController
                markerController.viewModelScope.launch(
                    block = BackgroundTask(3, markerController, skinPack, null)
                )
            }
            9 -> {
                // Case 9 pings the position of a loot object on the map.
                val loot = o as LootDetailedObject
                val position = loot.position
                // The bottom sheet state is changed only when submitPingMarker returns true.
                // Otherwise the sheet is left as it is.
                if (fragment.submitPingMarker(position)) {
                    fragment.bottomSheetBehavior.setState(5)
                }
            }
            10 -> {
                val articleBase = o as LootArticleBase
                // Case 10 calls the view model directly and synchronously, with no coroutine, and
                // passes true along with the article.
                fragment.getMapViewModel().showLootArticle(articleBase, true)
            }
            11 -> {
                // Cases 11 and 18 both start LootSearchCoroutine with the text. Case 11 uses mode
                // 0 and leaves the keyboard open, while case 18 uses mode 1 after hiding it.
                val text = o as String
                val viewModel = fragment.getMapViewModel()
                viewModel.viewModelScope.launch(
                    block = LootSearchCoroutine(viewModel, text, null, 0)
                )
            }
            12 -> {
                // Cases 12 to 15 only launch work in the map view model's scope and pass the
                // argument through. The callback does not wait for that work.
                val article = o as LootArticle
                val viewModel = fragment.getMapViewModel()
                viewModel.viewModelScope.launch(
                    block = BackgroundTask(7, article, viewModel, null)
                )
            }
            13 -> {
                val articleBase = o as LootArticleBase
                val viewModel = fragment.getMapViewModel()
                viewModel.viewModelScope.launch(
                    block = BackgroundTask(8, articleBase, viewModel, null)
                )
            }
            14 -> {
                val attribute = o as LootArticleAttribute
                val viewModel = fragment.getMapViewModel()
                viewModel.viewModelScope.launch(
                    block = SuspendTask(2, viewModel, attribute, null)
                )
            }
            15 -> {
                // Case 15 expects an Int, which is handed to StateCollector2 unchanged. A null or
                // non-Int argument fails at this cast.
                val elementIndex = o as Int
                val viewModel = fragment.getMapViewModel()
                viewModel.viewModelScope.launch(
                    block = StateCollector2(viewModel, elementIndex, null)
                )
            }
            16 -> {
                // Case 16 is case 9 for a raw GeoPoint, with the same success check before the
                // bottom sheet changes.
                val geoPoint = o as GeoPoint
                if (fragment.submitPingMarker(geoPoint)) {
                    fragment.bottomSheetBehavior.setState(5)
                }
            }
            17 -> {
                val article = o as LootArticleBase
                // Case 17 hides the keyboard first, then runs its task in the view lifecycle
                // scope, so the task is cancelled along with the fragment's view.
                fragment.hideSearchKeyboard()
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = BackgroundTask(2, fragment, article, null)
                )
            }
            18 -> {
                val query = o as String
                fragment.hideSearchKeyboard()
                val viewModel = fragment.getMapViewModel()
                // The search runs in the view model's scope, so it outlives the keyboard dismissal
                // and the fragment's view.
                viewModel.viewModelScope.launch(
                    block = LootSearchCoroutine(viewModel, query, null, 1)
                )
            }
            19 -> {
                // Case 19 frames a chosen marker on the map. The keyboard is always hidden, but
                // when mapView is null no branch moves the map.
                val marker = o as Marker
                fragment.hideSearchKeyboard()
                if (marker is PositionMarker) {
                    val mapView = fragment.mapView
                    if (mapView != null) {
                        // A point has no extent, so instead of fitting a box the map animates to
                        // it at zoom 6.0, with 500L as the animation time argument.
                        mapView.controller?.animateTo(
                            marker.coordinate,
                            6.0,
                            500L
                        )
                    }
                } else if (marker is PolylineMarker) {
                    // A polyline is fitted to the bounding box of its coordinates. When
                    // boundingBoxOf returns null, no zoom happens.
                    val box = boundingBoxOf(marker.coordinates)
                    if (box != null) {
                        val mapView2 = fragment.mapView
                        if (mapView2 != null) {
                            // The true argument makes the zoom animated rather than a jump.
                            mapView2.zoomToBoundingBox(box, true)
                        }
                    }
                } else if (marker is PolygonMarker) {
                    // Polygons are framed the same way as polylines, from the box around their
                    // coordinate list.
                    val box2 = boundingBoxOf(marker.coordinates)
                    if (box2 != null) {
                        val mapView3 = fragment.mapView
                        if (mapView3 != null) {
                            mapView3.zoomToBoundingBox(box2, true)
                        }
                    }
                } else {
                    // Any marker kind other than these four throws, so the chain stays exhaustive
                    // over the known shapes.
                    if (marker !is CircleMarker) {
                        throw NoWhenBranchMatchedException()
                    }
                    val mapView4 = fragment.mapView
                    if (mapView4 != null) {
                        val coordinate = marker.coordinate
                        val radius = marker.radius
                        // A circle stores only a center and a radius, so its box has to be built
                        // from points placed one radius away from the center.
                        val projection = ProjectionHelper()
                        // Offset the center by the radius along both axes to get the circle's bounds.
                        val center = GeoMath(8).toPointD(coordinate)
                        // Example: with radius 100, the four offsets from the center are (100, 0),
                        // (-100, 0), (0, 100) and (0, -100) in GeoMath's point space. Each is
                        // converted back to a geo point.
                        val pointPlusX = GeoMath.toGeoPoint(center.offset(radius, 0.0))
                        val negRadius = -radius
                        val pointMinusX = GeoMath.toGeoPoint(center.offset(negRadius, 0.0))
                        val pointPlusY = GeoMath.toGeoPoint(center.offset(0.0, radius))
                        val pointMinusY = GeoMath.toGeoPoint(center.offset(0.0, negRadius))
                        // Each point is projected and only one coordinate is kept: latitude from
                        // the ±Y points and longitude from the ±X points, since each point was
                        // moved along a single axis.
                        val latitude = projectPoint(pointPlusY, projection.projection()).latitude
                        val longitude = projectPoint(pointPlusX, projection.projection()).longitude
                        val latitude2 = projectPoint(pointMinusY, projection.projection()).latitude
                        val longitude2 = projectPoint(pointMinusX, projection.projection()).longitude
                        // osmdroid's BoundingBox takes north, east, south and west in that order.
                        // So the +Y latitude, +X longitude, −Y latitude and −X longitude fill
                        // those four slots.
                        val boundingBox = BoundingBox(
                            latitude,
                            longitude,
                            latitude2,
                            longitude2
                        )
                        mapView4.zoomToBoundingBox(boundingBox, true)
                    }
                }
            }
            20 -> {
                // Case 20 hands a position marker to a task in the marker controller's view model
                // scope and does not wait for it.
                val positionMarker = o as PositionMarker
                val markerController = fragment.getMapViewModel().markerController
                markerController.viewModelScope.launch(
                    block = SuspendTask(1, markerController, positionMarker, null)
                )
            }
            else -> {
                // Any caseIndex not in 0–20 lands here and starts a new shape of the given
                // ShapeType.
                val shape = o as ShapeType
                // When loadingFlow's value is false, no shape is created and the group-required
                // dialog is shown instead.
                if (fragment.getMapViewModel().loadingFlow.value) {
                    // Dispatch is by ordinal, so ShapeType's declaration order decides the shape:
                    // 0 position, 1 polyline, 2 polygon, 3 circle. For example, ordinal 2 builds a
                    // polygon, and any further constant throws.
                    when (shape.ordinal) {
                        0 -> {
                            val markerController = fragment.getMapViewModel().markerController
                            val userSettings = markerController.userSettings
                            val settings = userSettings.settings
                            val group = markerController.findActiveGroup()
                            val baseId = markerController.mapData?.baseId
                            val userId = markerController.locationProvider.userId()
                            // Group, baseId and userId must all be non-null. If any is missing,
                            // the action does nothing and shows no dialog, and the same guard
                            // repeats for every shape.
                            if (group != null && baseId != null && userId != null) {
                                // nextId is called only after the guard passes.
                                val id = markerController.nextId()
                                val isMember = markerController.isCurrentUserMember(group)
                                val drawerOpen = markerController.drawerState.value
                                // The stroke color comes from getLastGroupId when that returns
                                // non-null, otherwise from the group's own color, and is given a
                                // solid alpha.
                                val color = MarkerColor.colorWithSolidAlpha(
                                    userSettings.getLastGroupId() ?: group.color.color
                                )
                                // The marker type and skin start from the last used values kept in
                                // the settings.
                                val type = settings.lastUsedPositionMarkerType
                                val skinType = settings.lastUsedPositionMarkerSkinType
                                // This is a plain assignment, not a compare-and-set, so starting a
                                // shape replaces whatever item was there, including a marker
                                // already being edited.
                                markerController.uiEvents.value = ActiveEditMarker(
                                    EditPositionMarker(
                                        null, id, group, baseId, null, isMember, userId, null,
                                        drawerOpen, null, color, type, skinType
                                    )
                                )
                            }
                        }
                        1 -> {
                            val markerController = fragment.getMapViewModel().markerController
                            val group = markerController.findActiveGroup()
                            val baseId = markerController.mapData?.baseId
                            val userId = markerController.locationProvider.userId()
                            if (group != null && baseId != null && userId != null) {
                                val id = markerController.nextId()
                                val isMember = markerController.isCurrentUserMember(group)
                                val drawerOpen = markerController.drawerState.value
                                val color = MarkerColor.colorWithSolidAlpha(
                                    markerController.userSettings.getLastGroupId() ?: group.color.color
                                )
                                // A polyline starts with an empty point list and true in its last
                                // slot.
                                markerController.uiEvents.value = ActiveEditMarker(
                                    EditPolylineMarker(
                                        null, id, group, baseId, null, isMember, null, null,
                                        drawerOpen, emptyList(), color, true
                                    )
                                )
                            }
                        }
                        2 -> {
                            val markerController = fragment.getMapViewModel().markerController
                            val userSettings = markerController.userSettings
                            val group = markerController.findActiveGroup()
                            val baseId = markerController.mapData?.baseId
                            val userId = markerController.locationProvider.userId()
                            if (group != null && baseId != null && userId != null) {
                                val id = markerController.nextId()
                                val isMember = markerController.isCurrentUserMember(group)
                                val drawerOpen = markerController.drawerState.value
                                val color = MarkerColor.colorWithSolidAlpha(
                                    userSettings.getLastGroupId() ?: group.color.color
                                )
                                // The fill uses the same base color as the stroke and differs from
                                // it only in the non-solid alpha applied.
                                val fillColor = MarkerColor.colorWithNonSolidAlpha(
                                    userSettings.getLastGroupId() ?: group.color.color
                                )
                                markerController.uiEvents.value = ActiveEditMarker(
                                    EditPolygonMarker(
                                        null, id, group, baseId, null, isMember, null, null,
                                        drawerOpen, emptyList(), color, fillColor
                                    )
                                )
                            }
                        }
                        3 -> {
                            val markerController = fragment.getMapViewModel().markerController
                            val userSettings = markerController.userSettings
                            val group = markerController.findActiveGroup()
                            val baseId = markerController.mapData?.baseId
                            val userId = markerController.locationProvider.userId()
                            if (group != null && baseId != null && userId != null) {
                                val id = markerController.nextId()
                                val isMember = markerController.isCurrentUserMember(group)
                                val drawerOpen = markerController.drawerState.value
                                val color = MarkerColor.colorWithSolidAlpha(
                                    userSettings.getLastGroupId() ?: group.color.color
                                )
                                val fillColor = MarkerColor.colorWithNonSolidAlpha(
                                    userSettings.getLastGroupId() ?: group.color.color
                                )
                                // A circle starts with two null slots before its colors, where a
                                // polygon starts with an empty point list.
                                markerController.uiEvents.value = ActiveEditMarker(
                                    EditCircleMarker(
                                        null, id, group, baseId, null, isMember, null, null,
                                        drawerOpen, null, null, color, fillColor
                                    )
                                )
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // The dialog is shown through the activity's fragment manager under a fixed
                    // tag.
                    val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                    CommonUtils.showFragment(
                        GroupRequiredDialogFragment(),
                        supportFragmentManager,
                        "fragment_group_required_dialog"
                    )
                }
            }
        }
        // Every case ends here except the retry loops, which return from inside, and the branches
        // that throw.
        return Unit
    }
}
