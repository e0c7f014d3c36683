/*
 * Turns marker model objects into osmdroid map overlays for four shape kinds (circles, polygons,
 * polylines and position markers), each with a regular form and an editable form. The constructor
 * adds five FolderOverlay containers to the map view in a fixed order. Each builder applies the
 * shared label style, touch threshold, label flag and scale, and routes taps, drags or edits to
 * the injected handler for that kind and mode. withoutEditedMarker returns a copy of a
 * MarkersSummary whose matching kind list no longer holds the edited marker.
 */
package app.mapedit

import android.content.Context
import android.graphics.Color
import app.map.MapActionCallback
import app.map.MapActionHandler
import app.map.circle.CircleOverlay
import app.map.marker.SkinnedMarker
import app.map.points.EditablePolygon
import app.mapshape.EditablePolyline
import app.overlay2.LabelStyle
import app.util3.CommonUtils
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay

/**
 * Takes one handler per shape kind for regular display and another for editing. labelsEnabled and
 * scale are passed unchanged to every circle, polygon and polyline, and density scales only the
 * label text size.
 */
class MarkerOverlayFactory(
    private val mapView: MapView,
    context: Context,
    private val labelsEnabled: Boolean,
    private val scale: Double?,
    private val density: Float,
    val positionStyle: MapActionCallback,
    val polylineStyle: MapActionHandler,
    private val polygonStyle: MapActionHandler,
    private val circleStyle: MapActionHandler,
    val editPositionStyle: MapActionHandler,
    private val editPolylineStyle: MapActionHandler,
    private val editPolygonStyle: MapActionHandler,
    val editCircleStyle: MapActionHandler,
) {
    private var markersSummary: MarkersSummary? = null

    /**
     * Built once and shared by every shape. Margins, paddings and border width are converted from
     * dp to pixels. Text size is also multiplied by density, so with density 1.5 the text is 1.5
     * times the pixel value of 13 dp.
     */
    private val labelStyle = LabelStyle(
        m = CommonUtils.dpToPxInt(4),
        mt = CommonUtils.dpToPxInt(6),
        mr = CommonUtils.dpToPxInt(2),
        mb = CommonUtils.dpToPxInt(4),
        pl = CommonUtils.dpToPxInt(2),
        pt = CommonUtils.dpToPxInt(4),
        pr = CommonUtils.dpToPxInt(6),
        pb = CommonUtils.dpToPxInt(2),
        size = CommonUtils.dpToPx(13f) * density,
        textColor = context.getColor(R.color.marker_text),
        backgroundColor = context.getColor(R.color.marker_text_background),
        backgroundBorderColor = context.getColor(R.color.marker_text_background_border),
        backgroundBorderWidth = CommonUtils.dpToPxInt(1)
    )

    /**
     * Read once as whole pixels from a dimension resource and passed to every circle, polygon and
     * polyline constructor.
     */
    private val touchThreshold = context.resources.getDimensionPixelSize(R.dimen.shape_touch_threshold)

    /**
     * Nullable references to editable overlays, one slot per kind, so each kind holds at most one.
     */
    private var editPositionOverlay: SkinnedMarker? = null

    private var editPolylineShape: EditablePolyline? = null
    private var editPolygonShape: EditablePolygon? = null
    private var editCircleShape: CircleOverlay? = null

    /**
     * Each kind gets its own folder, and their order in the map's overlay list, set in init, fixes
     * the drawing order.
     */
    private val positionOverlay = FolderOverlay()
    private val polylineOverlay = FolderOverlay()
    private val circleOverlay = FolderOverlay()
    private val polygonOverlay = FolderOverlay()
    private val editOverlay = FolderOverlay()

    /**
     * osmdroid draws overlays in list order and hands touch events out in reverse order, so
     * editOverlay is drawn last and is offered taps first.
     */
    init {
        // Drawing order: circles at the bottom, the shape being edited on top
        mapView.overlays.apply {
            add(circleOverlay)
            add(polygonOverlay)
            add(polylineOverlay)
            add(positionOverlay)
            add(editOverlay)
        }
    }

    /**
     * Only the first callback does anything: it reports a tap with the marker id. The other two
     * are no-ops. Color.parseColor throws IllegalArgumentException on an unrecognised colour
     * string.
     */
    private fun createCircleShape(marker: CircleMarker) =
        CircleOverlay(marker.id, labelStyle, touchThreshold, mapView.boundingBox, labelsEnabled, scale, { circleStyle.handleEvent(marker.id) }, {}, {}).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setCenter(marker.coordinate)

            radius = marker.radius

            strokePaint.color = Color.parseColor(marker.strokeColor)

            fillPaint.color = Color.parseColor(marker.fillColor)
        }

    /**
     * The tap callback is empty. The second callback calls editCircleStyle with no arguments and
     * the third passes the marker id. The circle is made movable.
     */
    private fun createEditCircle(marker: EditCircleMarker) =
        CircleOverlay(marker.markerId, labelStyle, touchThreshold, mapView.boundingBox, labelsEnabled, scale, {}, { editCircleStyle.handleEvent() }, { editCircleStyle.handleEvent(marker.markerId) }).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setCenter(marker.coordinate)

            radius = marker.radius

            strokePaint.color = Color.parseColor(marker.strokeColor)

            fillPaint.color = Color.parseColor(marker.fillColor)

            touchHandler.setMovable(true)
        }

    /**
     * A tap reports the marker id to polygonStyle. The edit callback is empty, so this polygon
     * cannot be edited.
     */
    private fun createPolygonShape(marker: PolygonMarker) =
        EditablePolygon(marker.id, labelStyle, touchThreshold, mapView.projection, labelsEnabled, scale, { polygonStyle.handleEvent(marker.id) }, {}).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setPoints(marker.coordinates)

            outlinePaint.color = Color.parseColor(marker.strokeColor)

            fillPaint.color = Color.parseColor(marker.fillColor)
        }

    /**
     * Edits forward both the marker id and the callback's argument to editPolygonStyle, and the
     * editor is set movable.
     */
    private fun createEditPolygon(marker: EditPolygonMarker) =
        EditablePolygon(marker.markerId, labelStyle, touchThreshold, mapView.projection, labelsEnabled, scale, {}, { editPolygonStyle.handleEvent(marker.markerId, it) }).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setPoints(marker.coordinates)

            outlinePaint.color = Color.parseColor(marker.strokeColor)

            fillPaint.color = Color.parseColor(marker.fillColor)

            editor.setMovable(true)
        }

    /**
     * Unlike the polygon, the tap callback passes its argument on along with the id. Only the
     * outline colour is set because a polyline has no fill.
     */
    private fun createPolylineShape(marker: PolylineMarker) =
        EditablePolyline(marker.id, labelStyle, touchThreshold, mapView.projection, labelsEnabled, scale, { polylineStyle.handleEvent(marker.id, it) }, {}).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setPoints(marker.coordinates)

            outlinePaint.color = Color.parseColor(marker.strokeColor)
        }

    /**
     * active is copied from editDirectionForward, and the editor is made movable.
     */
    private fun createEditPolyline(marker: EditPolylineMarker) =
        EditablePolyline(marker.id, labelStyle, touchThreshold, mapView.projection, labelsEnabled, scale, {}, { editPolylineStyle.handleEvent(marker.id, it) }).apply {
            label = marker.name

            labelColor = marker.group.color.color

            setPoints(marker.coordinates)

            outlinePaint.color = Color.parseColor(marker.strokeColor)

            active = marker.editDirectionForward

            editor.setMovable(true)
        }

    /**
     * A click passes the whole marker to positionStyle, and the handler's result is returned from
     * the click listener. The drag listener keeps both this factory and the marker. The icon is
     * built with the editing flag false.
     */
    private fun createPositionOverlay(marker: PositionMarker, iconSize: Float, dragDisabled: Boolean) =
        SkinnedMarker(mapView, marker.id) {}.apply {
            setOnMarkerClickListener { _, _ -> positionStyle.handleEvent(marker) }

            setOnMarkerDragListener(PositionMarkerDragListener(this@MarkerOverlayFactory, marker))

            setSkinIcon(marker.name, marker.fillColor, marker.group.color.color,
                marker.skinType, marker.type, false, iconSize)

            setDragDisabled(dragDisabled)

            setCorrectedPosition(marker.coordinate)
        }

    /**
     * The click listener always returns true, which consumes clicks without calling any handler.
     * Instead, the constructor callback forwards the id and argument to editPositionStyle. The
     * icon is built with the editing flag true.
     */
    private fun createEditPositionOverlay(marker: EditPositionMarker, iconSize: Float) =
        SkinnedMarker(mapView, marker.id) { editPositionStyle.handleEvent(marker.id, it) }.apply {
            setOnMarkerClickListener { _, _ -> true }

            setOnMarkerDragListener(EditPositionMarkerDragListener(this@MarkerOverlayFactory, marker))

            // The edit marker's name can be null, and an empty label is used in that case.
            setSkinIcon(marker.name ?: "", marker.fillColor, marker.group.color.color,
                marker.skinType, marker.type, true, iconSize)

            setDragDisabled(false)

            setCorrectedPosition(marker.coordinate)

            isSelectable = true

            setDraggable(!dragDisabled)
        }

    // Removes the marker currently being edited from its regular list
    private fun withoutEditedMarker(markersSummary: MarkersSummary) : MarkersSummary {
        // Only one list is filtered, chosen by the runtime type of the edited marker. Lists of the
        // other kinds are passed on unchanged.
        val editedMarker = markersSummary.editMarker

        val positionMarkers = markersSummary.positionMarkers.let {
            if (editedMarker !is EditPositionMarker)
                it
            else {
                buildList {
                    it.forEach {
                        // Position and polyline lists are compared by id, while polygon and circle
                        // lists are compared by markerId. For example, editing a polygon with
                        // markerId 7 drops every PolygonMarker whose id is 7.
                        if (editedMarker.id != it.id)
                            add(it)
                    }
                }
            }
        }

        val polylineMarkers = markersSummary.polylineMarkers.let {
            if (editedMarker !is EditPolylineMarker)
                it
            else {
                buildList {
                    it.forEach {
                        if (editedMarker.id != it.id)
                            add(it)
                    }
                }
            }
        }

        val polygonMarkers = markersSummary.polygonMarkers.let {
            if (editedMarker !is EditPolygonMarker)
                it
            else {
                buildList {
                    it.forEach {
                        if (editedMarker.markerId != it.id)
                            add(it)
                    }
                }
            }
        }

        val circleMarkers = markersSummary.circleMarkers.let {
            if (editedMarker !is EditCircleMarker)
                it
            else {
                buildList {
                    it.forEach {
                        if (editedMarker.markerId != it.id)
                            add(it)
                    }
                }
            }
        }

        // editMarker, dragPositionMarker and distanceMeasure are copied into the new summary as
        // they are.
        return MarkersSummary(
            positionMarkers, polylineMarkers, polygonMarkers, circleMarkers,
            editedMarker, markersSummary.dragPositionMarker, markersSummary.distanceMeasure)
    }

}
