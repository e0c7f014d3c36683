/*
 * Animates dialog colors. Each update casts the animator's current value to an Int color and
 * applies it: action 0 paints the content background, and any other action paints both the title
 * and the message text.
 */
package app.colorpicker

import android.animation.ValueAnimator
import android.widget.LinearLayout
import android.widget.TextView

class ColorAnimationListener(val fragment: GroupColorDialog, val action: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (action) {
            0 -> {
                // The dialog binding must still be non-null while the animator runs, or the !!
                // throws.
                val binding = fragment.binding!!
                (binding.contentLayout as LinearLayout).setBackgroundColor(animator.animatedValue as Int)

            }

            else -> {
                val dialog = fragment
                var binding = dialog.binding!!
                (binding.titleTextView as TextView).setTextColor(animator.animatedValue as Int)
                binding = dialog.binding!!
                (binding.messageTextView as TextView).setTextColor(animator.animatedValue as Int)
            }
        }
    }
}
