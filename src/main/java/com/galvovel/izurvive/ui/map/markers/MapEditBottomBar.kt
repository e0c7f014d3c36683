package com.galvovel.izurvive.ui.map.markers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBindings
import callbacks.Action
import callbacks.ExpansionChangeCallback
import callbacks.ValueCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galvovel.izurvive.R
import com.galvovel.izurvive.widget.DistanceDisplayView
import databinding.MapEditBottomBarBinding
import listeners.BarTransitionListener

/**
 * Custom [androidx.constraintlayout.motion.widget.MotionLayout] that controls the bottom bar view
 */
class MapEditBottomBar(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int,
) :
  MotionLayout(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * Assigned once in init; reading binding before that assignment throws a NullPointerException.
   */
  private val _binding: MapEditBottomBarBinding?

  val binding: MapEditBottomBarBinding
    get() = _binding!!

  /**
   * Card height plus its bottom margin, with 0 for the margin when the params carry none. Example:
   * height 120, margin 16 gives 136. Height is 0 before layout.
   */
  val bottomCardViewHeightWithBottomMargin: Int
    get() = binding.bottomBarCv.let { view ->
      view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }

  /**
   * All callbacks are optional; a click with no callback set does nothing.
   */
  var onExpansionChange: ExpansionChangeCallback? = null
  var onNewShapeClick: ValueCallback? = null
  var onStartDistanceMeasureClick: Action? = null
  var onShopBtnClick: Action? = null

  init {
    // Inflating with this as root adds the layout's children directly to the bar, so bindViews
    // must run afterwards to find them.
    LayoutInflater.from(context).inflate(R.layout.layout_map_edit_bottom_bar, this)
    _binding = bindViews()
    binding.apply {
      dialFab.setOnClickListener {
        // Passes true when the bar is in the R.id.fragment state at the moment of the click.
        onExpansionChange?.isExpanded(currentState == R.id.fragment)
      }
      markerPositionFab.setOnClickListener { onNewShapeClick?.execute(MarkerType.MARKER_POINT) }
      markerPolylineFab.setOnClickListener { onNewShapeClick?.execute(MarkerType.MARKER_POLYLINE) }
      markerPolygonFab.setOnClickListener { onNewShapeClick?.execute(MarkerType.MARKER_POLYGON) }
      markerCircleFab.setOnClickListener { onNewShapeClick?.execute(MarkerType.MARKER_CIRCLE) }
      distanceMeasureFab.setOnClickListener { onStartDistanceMeasureClick?.run() }
      shopFab.setOnClickListener { onShopBtnClick?.run() }
    }
    addTransitionListener(BarTransitionListener(this))
  }

  /**
   * Looks up the views of the inflated layout; fails with the resource name of the first missing view.
   */
  private fun bindViews(): MapEditBottomBarBinding {
    // id always holds the view being looked up, so the exception names the first one missing.
    var id = R.id.bottom_bar_cv
    run {
      val bottomBarCv = ViewBindings.findChildViewById<MaterialCardView>(this, id) ?: return@run
      id = R.id.dial_fab
      val dialFab = ViewBindings.findChildViewById<MaterialCardView>(this, id) ?: return@run
      id = R.id.dial_fab_iv
      // Must exist, but it is not kept in the binding.
      ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
      id = R.id.distance_display_view
      val distanceDisplayView = ViewBindings.findChildViewById<DistanceDisplayView>(this, id) ?: return@run
      id = R.id.distance_measure_fab
      val distanceMeasureFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      id = R.id.edit_marker_view
      val editMarkerView = ViewBindings.findChildViewById<EditMarkerView>(this, id) ?: return@run
      id = R.id.marker_circle_fab
      val markerCircleFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      id = R.id.marker_polygon_fab
      val markerPolygonFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      id = R.id.marker_polyline_fab
      val markerPolylineFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      id = R.id.marker_position_fab
      val markerPositionFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      id = R.id.shop_fab
      val shopFab = ViewBindings.findChildViewById<FloatingActionButton>(this, id) ?: return@run
      return MapEditBottomBarBinding(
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
    }
    // Reached only when a lookup returned null and left the run block early.
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
  }

  /**
   * The action becomes the distance display's cancel handler; passing null sets it to null.
   */
  fun setDistanceMeasureListeners(onDispatchMeasureToSharePosition: Action?) {
    binding.distanceDisplayView.apply {
      onCancelClick = onDispatchMeasureToSharePosition
    }
  }

  fun setDistanceMeasureSupported(supported: Boolean) {
    val state = if (supported) View.VISIBLE else View.GONE
    // Changes only the R.id.dial constraint set, not the view itself; other states keep their own
    // visibility.
    getConstraintSet(R.id.dial).getConstraint(R.id.distance_measure_fab).propertySet.visibility = state
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
