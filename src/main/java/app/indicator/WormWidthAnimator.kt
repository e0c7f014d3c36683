/*
 * Exposes the worm view's layout width as a float. B sets the width from progress, truncated to
 * whole pixels, and requests layout; s reads the width back.
 */
package app.indicator

import android.view.View

import com.bumptech.glide.d_2
import com.galvovel.pageindicator.WormDotsIndicator

class WormWidthAnimator(val indicator: WormDotsIndicator) : d_2<View>(0) {
    override fun B(iView: View, progress: Float) {
        indicator.wormView!!.layoutParams.width = progress.toInt()
        indicator.wormView!!.requestLayout()
    }

    override fun s(iView: View): Float {
        return indicator.wormView!!.layoutParams.width.toFloat()
    }
}
