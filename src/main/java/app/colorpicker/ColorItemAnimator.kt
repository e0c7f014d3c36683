/*
 * Animates only change events in a grid of color items. animateChange queues each changed holder
 * by its selected flag, and runPendingAnimations then scales that holder's selection indicator
 * around its centre: in with an overshoot over 500 ms, or out with a deceleration over 300 ms.
 * Appearance, disappearance and persistence return false, so those layout changes get no animation
 * from this class. Each started animation carries an ItemAnimationListener that reports the holder
 * as finished back to this animator when it ends.
 */
package app.colorpicker

import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo

internal class ColorItemAnimator : RecyclerView.ItemAnimator() {
    // will be used to keep ItemHolder objects which are newly selected
    private val pendingAdditions =
        ArrayList<ItemHolder>()

    // will be used to keep ItemHolder objects which are removed from selection
    private val pendingRemovals = ArrayList<ItemHolder>()

    override fun animateAppearance(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo?,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        // A holder of any other type throws ClassCastException here, so the grid's adapter must
        // only create ItemHolder instances.
        newHolder as ItemHolder
        if (newHolder.selected) {
            pendingAdditions.add(newHolder)
        } else {
            pendingRemovals.add(newHolder)
        }

        // Returning true asks RecyclerView to call runPendingAnimations, and obliges this animator
        // to call dispatchAnimationFinished for the holder later, which the listener does.
        return true
    }

    override fun animateDisappearance(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        return false
    }

    override fun animatePersistence(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        return false
    }

    /**
     * Returning true makes the old and new holder the same object, so the indicator is animated on
     * the view already on screen.
     */
    override fun canReuseUpdatedViewHolder(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun endAnimation(holder: RecyclerView.ViewHolder) {
    }

    override fun endAnimations() {}
    override fun isRunning(): Boolean {
        return false
    }

    override fun runPendingAnimations() {
        // Scale newly selected items in
        for (holder: ItemHolder in pendingAdditions) {
            // Stops any scale still running on this indicator, such as a deselect tapped again
            // before its 300 ms ran out.
            holder.binding.selectionIndicator.clearAnimation()
            // Scales both axes from 0 to 1 with the pivot at half the indicator's own width and
            // height, so it grows from its centre.
            val selectedAnim = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            selectedAnim.interpolator = OvershootInterpolator()
            selectedAnim.duration = 500L
            // The (this, holder) argument order selects the listener's non-deselecting
            // constructor.
            selectedAnim.setAnimationListener(ItemAnimationListener(this, holder))
            holder.binding.selectionIndicator.startAnimation(selectedAnim)
        }
        // Emptied so the next layout pass does not animate the same holders again.
        pendingAdditions.clear()

        for (holder: ItemHolder in pendingRemovals) {
            holder.binding.selectionIndicator.clearAnimation()
            val deselectedAnim = ScaleAnimation(
                1f,
                0f,
                1f,
                0f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            deselectedAnim.interpolator = DecelerateInterpolator()
            deselectedAnim.duration = 300L
            // The (holder, this) argument order selects the deselecting constructor, which manages
            // the indicator's visibility.
            deselectedAnim.setAnimationListener(ItemAnimationListener(holder, this))
            holder.binding.selectionIndicator.startAnimation(deselectedAnim)
        }
        pendingRemovals.clear()
    }
}
