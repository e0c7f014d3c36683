/*
 * Requests a map redraw on every animator frame so PingOverlay's shapes advance; every kind does
 * the same, and nothing happens once detach clears mapView.
 */
package ping

import android.animation.ValueAnimator

class InvalidateUpdateListener(
    val overlay: PingOverlay,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> overlay.mapView?.invalidate()
            1 -> overlay.mapView?.invalidate()
            2 -> overlay.mapView?.invalidate()
            3 -> overlay.mapView?.invalidate()
            else -> overlay.mapView?.invalidate()
        }
    }
}
