/*
 * Dispatches an untyped two-argument callback to one of eight behaviours based on an integer kind,
 * with first and second fixed when the object is built and p1, p2 supplied per call. Kind 0
 * recomputes the map view's top and bottom padding as a bottom bar slides. Kinds 1 to 4 forward
 * edit events to callbacks held by MarkerOverlayFactory. Kinds 5 and 6 add a point to a polygon or
 * polyline, redraw the map and report the new point list. Any other kind handles a tap on a list
 * row holding two map states, picks one side and opens it or shows a message.
 */
package app.map

import android.graphics.PointF
import android.view.View
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.bottombar.MapEditBottomBar
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import app.map.points.EditablePolygon
import app.mapshape.EditablePolyline
import app.collections.Lists
import app.dispatch3.CollectionUtils
import app.util3.ResourceUtils
import app.maps.MapStatePair
import app.maps.MapStateClickListener
import app.maps.MapViewHolder
import app.maps.MapsAdapter
import app.ui.feedback.ListenerHost

// Runs one of several two-argument callbacks, selected by [kind].
class MapEditLambda(val kind: Int, val first: Any, val second: Any)
    : Function2<Any?, Any?, Any?> {

    /**
     * Each argument is cast to the type that the kind expects, so a value of the wrong type throws
     * ClassCastException; kind 4 is the only branch that returns something other than Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = first as MapFragment
                val bottomCardBehavior = second as MapEditBottomBar
                val isHidden = p1 as Boolean
                val progress = p2 as Float

                // If the fragment has no pending map view yet, the call does nothing.
                val mapView = fragment.pendingMapView ?: return Unit
                val maxPadding = bottomCardBehavior.bottomCardViewHeightWithBottomMargin

                // While hidden, padding is set only once the slide completes, so in-between
                // progress values leave it unchanged.
                if (isHidden) {
                    if (progress == 1f) {
                        mapView.mapTopBottomPadding = maxPadding
                    }
                } else {
                    // Padding shrinks linearly as progress grows: with maxPadding 200 and progress
                    // 0.25 it becomes (0.75 × 200) = 150, and at progress 1 it is 0.
                    mapView.mapTopBottomPadding = ((1 - progress) * maxPadding).toInt()
                }
            }
            1 -> {
                val markerOverlayFactory = first as app.mapedit.MarkerOverlayFactory
                val overlay = second as app.mapedit.EditPolygonMarker
                // The cast only checks the type; the polygon itself is not passed on, since the
                // factory callback receives the overlay and the points.
                p1 as app.map.points.EditablePolygon
                val points = p2 as List<GeoPoint>
                markerOverlayFactory.onPolygonPointsChanged.invoke(overlay, points)
            }
            2 -> {
                val markerOverlayFactory = first as app.mapedit.MarkerOverlayFactory
                val overlay = second as app.mapedit.EditPositionMarker
                p1 as app.map.marker.SkinnedMarker
                val position = p2 as GeoPoint
                markerOverlayFactory.onPositionChanged.invoke(overlay, position)
            }
            3 -> {
                val markerOverlayFactory =
                        first as app.mapedit.MarkerOverlayFactory
                val overlay = second as app.mapedit.EditPolylineMarker
                p1 as app.mapshape.EditablePolyline
                val points = p2 as List<GeoPoint>
                markerOverlayFactory.onPolylinePointsChanged.invoke(overlay, points)
            }
            4 -> {
                val markerOverlayFactory =
                        first as app.mapedit.MarkerOverlayFactory
                val marker = second as com.galvovel.izurvive.model.PolylineMarker
                p1 as app.mapshape.EditablePolyline
                val color = p2 as Int
                // The Boolean returned by the colour callback becomes the result of invoke.
                return markerOverlayFactory.onPolylineColorSelected.invoke(marker, color) as Boolean
            }
            5 -> {
                val polygon = first as EditablePolygon
                val callback = second as Function2<EditablePolygon, List<GeoPoint>, Unit>
                val mapView = p1 as MapView
                val first = p2 as GeoPoint
                val actualPoints = polygon.actualPoints
                // The tapped point goes to the front, so actualPoints [A, B] with point X become
                // [X, A, B].
                polygon.points = CollectionUtils.concat(
                        Lists.of(first),
                        actualPoints)
                // Invalidating before the callback makes the map redraw with the updated shape.
                mapView.invalidate()
                // The callback receives a list built from actualPoints after the assignment, so it
                // includes the new point.
                callback.invoke(polygon, CollectionUtils.toList(polygon.actualPoints))
            }
            6 -> {
                val polyline = first as EditablePolyline
                val callback = second as Function2<EditablePolyline, List<GeoPoint>, Unit>
                val mapView = p1 as MapView
                val first = p2 as GeoPoint
                // An active polyline gets the point prepended and an inactive one appended: [A, B]
                // plus X gives [X, A, B] or [A, B, X].
                polyline.points = if (polyline.active) CollectionUtils.concat(
                        Lists.of(first),
                        polyline.actualPoints) else CollectionUtils.concat(
                        polyline.actualPoints,
                        Lists.of(first))
                mapView.invalidate()
                callback.invoke(polyline, CollectionUtils.toList(polyline.actualPoints))
            }
            else -> {
                val adapter = first as MapsAdapter
                val holder = second as MapViewHolder
                val clickedView = p1 as View
                val clickPoint = p2 as PointF
                val adapterPosition = holder.bindingAdapterPosition
                val mapPair = adapter.getItem(adapterPosition) as MapStatePair
                // The left half includes the midpoint: with width 400, x = 200 counts as left.
                val isLeft = clickPoint.x <= clickedView.width / 2
                // The tapped side is used if its map is Available; otherwise the fallback order is
                // left Available, right Available, left InProgress, right InProgress, right if
                // tapped on the right and present, and left in every other case.
                val mapState =
                        if (isLeft && mapPair.left.status is MapStatus.Available) {
                            mapPair.left
                        } else if (!isLeft && mapPair.right?.status is MapStatus.Available) {
                            mapPair.right
                        } else {

                            when {
                                mapPair.left.status is MapStatus.Available -> {
                                    mapPair.left
                                }
                                mapPair.right?.status is MapStatus.Available -> {
                                    mapPair.right
                                }
                                mapPair.left.status is MapStatus.InProgress -> {
                                    mapPair.left
                                }
                                mapPair.right?.status is MapStatus.InProgress -> {
                                    mapPair.right
                                }
                                !isLeft && mapPair.right != null -> {
                                    mapPair.right
                                }
                                else -> {
                                    mapPair.left
                                }
                            }

                        } ?: return Unit
                // Available states open through the adapter, while InProgress and NotAvailable
                // states show a message naming the map, built with -1 and 0 respectively as the
                // third argument.
                when (val status = mapState.status) {
                    is MapStatus.Available -> {
                        adapter.selectAndOpenClick(mapState)
                    }
                    is MapStatus.InProgress -> {
                        val itemView = holder.itemView
                        ListenerHost.make(
                                itemView, itemView.context.getString(
                                R.string.map_still_downloading_message,
                                mapState.map.name
                        ),
                                -1
                        )
                                .show()
                    }
                    is MapStatus.NotAvailable -> {
                        val itemView = holder.itemView
                        val bar = ListenerHost.make(
                                itemView, itemView.context.getString(
                                R.string.map_not_downloaded_message,
                                mapState.map.name,
                                holder.itemView.context.getString(
                                        ResourceUtils.getTopographyTypeName(mapState.map.type)
                                )
                        ), 0
                        )
                        // The action is labelled with the download string and handled by a
                        // MapStateClickListener built from the adapter, this state and 0.
                        bar.setAction(
                                bar.context.getText(R.string.download),
                                MapStateClickListener(adapter, mapState,
                                        0)
                        )
                        bar.show()
                    }
                }
            }
        }
        // Every branch except kind 4 and the early exits ends here and returns Unit.
        return Unit
    }
}
