/*
 * A MotionLayout bottom bar for map editing. It inflates its layout, looks up each required child
 * view and bundles the found views into a binding, failing construction with a
 * NullPointerException that names any missing ID. Clicks on the dial, shape, distance and shop
 * buttons go through MapEditClickListener instances tagged with an index, and MotionLayout
 * transitions are reported through a BottomBarExpansionListener. Callers assign the nullable
 * callback properties and use binding once construction has finished.
 */
package com.galvovel.izurvive.ui.map.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.motion.widget.MotionLayout

import callbacks.ActionHandler
import callbacks.ExpansionChangeListener

import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.distance.DistanceDisplayView
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView

import app.ui.binding.MapEditBottomBarBinding

import app.flows.BottomBarExpansionListener
import app.flows.MapEditClickListener

import views.ViewFinder

class MapEditBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned exactly once in init, and the binding getter's !! relies on that.
     */
    private val _binding: MapEditBottomBarBinding?

    val binding: MapEditBottomBarBinding
        get() = _binding!!

    var onExpansionChange: ExpansionChangeListener? = null

    init {
        // Inflation must come first, because every lookup below searches the children this call
        // adds to the bar.
        inflate(context, R.layout.layout_map_edit_bottom_bar, this)

        // Local helper returning Nothing, so each elvis branch type-checks as the view type and a
        // missing child stops construction with its resource name.
        fun missingView(id: Int): Nothing {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val bottomBarCv = ViewFinder.findChildViewById(R.id.bottom_bar_cv, this) as MaterialCardView?
            ?: missingView(R.id.bottom_bar_cv)
        val dialFab = ViewFinder.findChildViewById(R.id.dial_fab, this) as MaterialCardView?
            ?: missingView(R.id.dial_fab)
        // This lookup only checks that dial_fab_iv is present. Its result is discarded and is not
        // passed to the binding.
        ViewFinder.findChildViewById(R.id.dial_fab_iv, this) as ImageView?
            ?: missingView(R.id.dial_fab_iv)
        val distanceDisplayView = ViewFinder.findChildViewById(R.id.distance_display_view, this) as DistanceDisplayView?
            ?: missingView(R.id.distance_display_view)
        val distanceMeasureFab = ViewFinder.findChildViewById(R.id.distance_measure_fab, this) as FloatingActionButton?
            ?: missingView(R.id.distance_measure_fab)
        val editMarkerView = ViewFinder.findChildViewById(R.id.edit_marker_view, this) as EditMarkerView?
            ?: missingView(R.id.edit_marker_view)
        val markerCircleFab = ViewFinder.findChildViewById(R.id.marker_circle_fab, this) as FloatingActionButton?
            ?: missingView(R.id.marker_circle_fab)
        val markerPolygonFab = ViewFinder.findChildViewById(R.id.marker_polygon_fab, this) as FloatingActionButton?
            ?: missingView(R.id.marker_polygon_fab)
        val markerPolylineFab = ViewFinder.findChildViewById(R.id.marker_polyline_fab, this) as FloatingActionButton?
            ?: missingView(R.id.marker_polyline_fab)
        val markerPositionFab = ViewFinder.findChildViewById(R.id.marker_position_fab, this) as FloatingActionButton?
            ?: missingView(R.id.marker_position_fab)
        val shopFab = ViewFinder.findChildViewById(R.id.shop_fab, this) as FloatingActionButton?
            ?: missingView(R.id.shop_fab)

        // Arguments are positional, so their order must match the binding's constructor
        // parameters. The first argument is the bar itself.
        _binding = MapEditBottomBarBinding(
            this,
            bottomBarCv,
            dialFab,
            distanceDisplayView,
            distanceMeasureFab,
            editMarkerView,
            markerCircleFab,
            markerPolygonFab,
            markerPolylineFab,
            markerPositionFab,
            shopFab,
        )
        // Each button is dispatched by its index in the shared click listener
        binding.run {
            // Indices 0 to 6 are fixed per button, so swapping the numbers between these lines
            // changes which action each button triggers.
            dialFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 0))
            markerPositionFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 1))
            markerPolylineFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 2))
            markerPolygonFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 3))
            markerCircleFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 4))
            distanceMeasureFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 5))
            shopFab.setOnClickListener(MapEditClickListener(this@MapEditBottomBar, 6))
        }
        // Registered last, once all children and the binding are in place.
        addTransitionListener(BottomBarExpansionListener(this))
    }

    /**
     * Adds the card's measured height to its bottom margin. The height is 0 before layout, and the
     * margin falls back to 0 when the layout params carry no margins. Example: a 56 px card with
     * an 8 px margin gives 64.
     */
    fun getBottomCardViewHeightWithBottomMargin(): Int {
        val bottomBarHeight = binding.bottomBarCv.height
        val bottomMargin = (binding.bottomBarCv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        return bottomBarHeight + bottomMargin
    }

    /**
     * These callbacks start as null until a host assigns them.
     */
    var onNewShapeClick: ActionHandler? = null

    var onShopBtnClick: (() -> Unit)? = null

    var onStartDistanceMeasureClick: (() -> Unit)? = null

    fun setDistanceMeasureSupported(supported: Boolean) {
        // Shows or hides the distance measure button in the dial constraint set
        getConstraintSet(R.id.dial).getConstraint(R.id.distance_measure_fab).propertySet.visibility =
            if (supported) View.VISIBLE else View.GONE
    }
}
