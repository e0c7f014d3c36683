/*
 * Implements a click listener bound to a LocationDisplayView and a map point. Mode 0 passes the
 * point to the view's addMarkerListener if one is set. Any other mode calls LabelRenderer.render
 * with binding.g cast to ImageView, the view's entries, and a LambdaDispatcher holding the view
 * and the point.
 */
package app.overlay

import app.map.LambdaDispatcher

import android.view.View
import android.widget.ImageView

import com.galvovel.izurvive.ui.map.location.LocationDisplayView

import org.osmdroid.util.GeoPoint

import app.label.LabelRenderer

class LocationClickListener(
    val view: LocationDisplayView,
    val point: GeoPoint,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                this.view.addMarkerListener?.invoke(point)
            }
            else -> {
                // this.view is the bound LocationDisplayView, not the clicked view passed to
                // onClick.
                val locationView = this.view
                LabelRenderer.render(
                    locationView.binding.g as ImageView,
                    locationView.entries,
                    LambdaDispatcher(5, locationView, point),
                )
            }
        }
    }
}
