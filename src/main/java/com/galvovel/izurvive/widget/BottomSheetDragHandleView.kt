/*
 * An image view that, on attach, walks up to the nearest ancestor whose CoordinatorLayout params
 * carry a BottomSheetBehavior. It sets its own shown state from that behavior and registers a
 * MapSheetCallback with it, which receives later sheet state changes. On detach the callback is
 * unregistered and no behavior is held.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.map.MapSheetCallback
import app.util3.CommonUtils
import com.galvovel.izurvive.R

/** A View that hide itself when bottom sheet is expanded or hideable, show itself otherwise. */
class BottomSheetDragHandleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = R.attr.bottomSheetDragHandleCustomStyle)
  : AppCompatImageView(
  MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, R.style.Widget_IZurvive_BottomSheet_DragHandle),
  attrs,
  defStyleAttr
) {

  /**
   * A single instance lets the same callback be removed from an old behavior and added to a new
   * one.
   */
  private val sheetCallback = MapSheetCallback(3, this)
  private var sheetBehavior: BottomSheetBehavior<*>? = null

  private fun setBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<*>?) {
    // The callback is unregistered from the previous behavior first, so it never stays attached to
    // a behavior this view no longer tracks.
    sheetBehavior?.removeBottomSheetCallback(sheetCallback)
    sheetBehavior = bottomSheetBehavior
    bottomSheetBehavior?.let { behavior ->
      val isVisible = behavior.state != STATE_EXPANDED
          && !behavior.isHideable
      CommonUtils.setShown(this, isVisible)
      behavior.addBottomSheetCallback(sheetCallback)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    var currentView: View = this
    var potentialBottomSheetBehavior: BottomSheetBehavior<*>? = null
    // walk up the parents until the nearest BottomSheetBehavior is found
    while (true) {
      // The walk ends when the parent is not a View, leaving the behavior null.
      currentView = currentView.parent as? View ?: break
      val behavior = (currentView.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
      if (behavior is BottomSheetBehavior<*>) {
        potentialBottomSheetBehavior = behavior
        break
      }
    }
    // A null result still clears any earlier registration.
    setBottomSheetBehavior(potentialBottomSheetBehavior)
  }

  override fun onDetachedFromWindow() {
    setBottomSheetBehavior(null)
    super.onDetachedFromWindow()
  }
}
