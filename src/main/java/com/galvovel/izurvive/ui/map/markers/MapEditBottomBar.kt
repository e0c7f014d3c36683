/*
 * Inflates the bottom bar layout into this MotionLayout and turns taps on its buttons into calls
 * of callbacks that the caller sets. The dial card reports whether the layout is in the fragment
 * state, the three shape buttons pass their MarkerType, and the distance and shop buttons call
 * no-argument callbacks. Each listener reads its callback property when tapped, so callbacks may
 * be set any time after construction, and a null callback makes the tap do nothing.
 */
package com.galvovel.izurvive.ui.map.markers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.LayoutMapEditBottomBarBinding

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
   * Assigned once in init, so the non-null assertion in binding holds for any call after
   * construction.
   */
  private val _binding: LayoutMapEditBottomBarBinding?

  val binding: LayoutMapEditBottomBarBinding
    get() = _binding!!

  /**
   * Adds the card's bottom margin to its height, using 0 when its layout params carry no margins,
   * e.g. 120 + 16 = 136; it reads 0 height until the card has been laid out.
   */
  val bottomCardViewHeightWithBottomMargin: Int
    get() = binding.bottomBarCard.let { view ->
      view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }

  /**
   * The argument is a Boolean from the dial card listener.
   */
  var onExpansionChange: ((Any?) -> Unit)? = null
  /**
   * The argument is the MarkerType of the tapped shape button.
   */
  var onNewShapeClick: ((Any?) -> Unit)? = null
  var onStartDistanceMeasureClick: (() -> Unit)? = null
  var onShopBtnClick: (() -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_map_edit_bottom_bar, this)
    _binding = LayoutMapEditBottomBarBinding.bind(this)
    binding.apply {
      // Sends true when the current state is R.id.fragment and false for any other state id.
      dialCard.setOnClickListener {
        onExpansionChange?.invoke(currentState == R.id.fragment)
      }
      shapePolylineFab.setOnClickListener { onNewShapeClick?.invoke(MarkerType.MARKER_POLYLINE) }
      shapePolygonFab.setOnClickListener { onNewShapeClick?.invoke(MarkerType.MARKER_POLYGON) }
      shapeCircleFab.setOnClickListener { onNewShapeClick?.invoke(MarkerType.MARKER_CIRCLE) }
      distanceMeasureFab.setOnClickListener { onStartDistanceMeasureClick?.invoke() }
      shopFab.setOnClickListener { onShopBtnClick?.invoke() }
    }
  }

  /**
   * Hands the callback to the distance display view as its cancel action; null clears it.
   */
  fun setDistanceMeasureListeners(onDispatchMeasureToSharePosition: (() -> Unit)?) {
    binding.distanceDisplayView.apply {
      onCancelClick = onDispatchMeasureToSharePosition
    }
  }

  fun setDistanceMeasureSupported(supported: Boolean) {
    val state = if (supported) View.VISIBLE else View.GONE
    // Edits the stored constraint set of the dial state rather than the live view, so the
    // visibility applies through that state.
    getConstraintSet(R.id.dial).getConstraint(R.id.distance_measure_fab).propertySet.visibility = state
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
