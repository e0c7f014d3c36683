/*
 * Ends one ColorItemAnimator indicator animation. The constructor's argument order picks the mode,
 * and a deselecting listener shows the indicator while it scales out.
 */
package app.colorpicker

import android.view.View
import android.view.animation.Animation

internal class ItemAnimationListener private constructor(
    private val holder: ItemHolder,
    private val itemAnimator: ColorItemAnimator,
    // true while the item is scaled out after losing its selection
    private val deselecting: Boolean
) : Animation.AnimationListener {

    constructor(itemAnimator: ColorItemAnimator, holder: ItemHolder) : this(holder, itemAnimator, false)

    constructor(holder: ItemHolder, itemAnimator: ColorItemAnimator) : this(holder, itemAnimator, true)

    override fun onAnimationStart(animation: Animation) {
        if (deselecting) {
            holder.binding.selectionIndicator.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        // Hidden only if the holder is still unselected, so a reselect during the scale-out keeps
        // it visible.
        if (deselecting && !holder.selected) holder.binding.selectionIndicator.visibility =
            View.INVISIBLE
        // Required because animateChange returned true for this holder.
        itemAnimator.dispatchAnimationFinished(holder)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
