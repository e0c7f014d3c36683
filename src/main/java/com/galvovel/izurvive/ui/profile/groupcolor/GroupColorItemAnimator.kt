/*
 * Animates a selection check mark in group color rows: when a row changes, the holder's selected
 * flag decides whether its selectedIv icon grows in or shrinks out. animateChange only queues
 * holders into two lists. RecyclerView then calls runPendingAnimations, which starts one
 * ScaleAnimation per queued holder and empties the lists. Each finished animation reports back
 * through dispatchAnimationFinished. Appearance, disappearance and persistence get no animation.
 */
package com.galvovel.izurvive.ui.profile.groupcolor

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.RecyclerView

class GroupColorItemAnimator : RecyclerView.ItemAnimator() {

    /**
     * Filled by animateChange and cleared at the end of each runPendingAnimations pass, so holders
     * wait here only between those two calls.
     */
    private val pendingRemovals = ArrayList<GroupColorAdapter.ViewHolder>()
    private val pendingAdditions = ArrayList<GroupColorAdapter.ViewHolder>()

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        // Returning false tells RecyclerView nothing was scheduled, so it expects no
        // dispatchAnimationFinished for this holder.
        return false
    }

    override fun animateAppearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo?,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        return false
    }

    override fun animatePersistence(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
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
        // Both casts throw ClassCastException for any other holder type; only the new holder's
        // flag drives the choice below.
        oldHolder as GroupColorAdapter.ViewHolder
        newHolder as GroupColorAdapter.ViewHolder
        // Example: the row just tapped has selected true and goes to the grow queue, while the row
        // that lost selection goes to the shrink queue.
        if (newHolder.selected) {
            pendingAdditions.add(newHolder)
        } else {
            pendingRemovals.add(newHolder)
        }
        // Returning true makes RecyclerView call runPendingAnimations later, and this animator
        // then owes one dispatchAnimationFinished for the holder.
        return true
    }

    override fun runPendingAnimations() {
        pendingAdditions.forEach { holder ->
            holder.binding.selectedIv.clearAnimation()
            // Scales both axes from 0 to 1 around the icon's centre, with the pivot at half of its
            // own width and height.
            ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                // The overshoot makes the icon briefly pass full size before it settles, over 500
                // ms.
                interpolator = OvershootInterpolator()
                duration = 500

                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        dispatchAnimationFinished(holder)
                    }

                    override fun onAnimationRepeat(animation: Animation) {}

                    override fun onAnimationStart(animation: Animation) {}
                })

                holder.binding.selectedIv.startAnimation(this)
            }
        }
        pendingAdditions.clear()

        pendingRemovals.forEach { holder ->
            holder.binding.selectedIv.clearAnimation()
            ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                interpolator = DecelerateInterpolator()
                duration = 300

                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        // Forces the icon visible so the shrink can be seen, whatever visibility
                        // the icon had before.
                        holder.binding.selectedIv.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The holder may have been selected again during the 300 ms, so the icon
                        // is hidden only if it is still unselected.
                        if (!holder.selected) {
                            holder.binding.selectedIv.visibility = View.INVISIBLE
                        }
                        dispatchAnimationFinished(holder)
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })

                holder.binding.selectedIv.startAnimation(this)
            }
        }
        pendingRemovals.clear()
    }

    override fun isRunning(): Boolean {
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {

    }

    override fun endAnimations() {

    }

    /**
     * Returning true lets RecyclerView pass the same holder as both old and new to animateChange,
     * so the icon animates in place.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }
}
