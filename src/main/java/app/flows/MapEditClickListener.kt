/*
 * Routes bottom bar clicks to an action chosen by the constructor's integer code. The main button
 * launches a BottomBarAnimation in the activity's lifecycle scope, passing 1 from the start state
 * and 0 from the dial state. The shape and distance buttons act only in the dial state, through
 * the bar's nullable callbacks. Any other code calls the shop callback.
 */
package app.flows

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.bottombar.MapEditBottomBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.ComponentManager

/**
 * Click handler for the bottom bar buttons.
 * [onClickFunction]: 0 main button, 1 to 4 new shape, 5 distance measure, any other value shop.
 */
class MapEditClickListener(
    private val bar: MapEditBottomBar,
    private val onClickFunction: Int
) : View.OnClickListener {
    /**
     * Recomputed on each access; the cast throws if the unwrapped context is not an
     * AppCompatActivity.
     */
    private val activity get() = ComponentManager.unwrap(bar.context) as AppCompatActivity
    override fun onClick(v: View?) {
        when (onClickFunction) {
            0 -> {
                // In states other than start and dial, the main button does nothing.
                if (bar.currentState == R.id.start) {
                    activity.lifecycleScope.launch(block = BottomBarAnimation(null, bar, 1) as suspend CoroutineScope.() -> Unit)
                } else if (bar.currentState == R.id.dial) {
                    activity.lifecycleScope.launch(block = BottomBarAnimation(null, bar, 0) as suspend CoroutineScope.() -> Unit)
                }
            }
            1 -> {
                if (bar.currentState == R.id.dial) {
                    // With no handler set, the click is ignored.
                    bar.onNewShapeClick?.invoke(MapOverlayHelper.Shape.POSITION)
                }
            }
            2 -> {
                if (bar.currentState == R.id.dial) {
                    bar.onNewShapeClick?.invoke(MapOverlayHelper.Shape.POLYLINE)
                }
            }
            3 -> {
                if (bar.currentState == R.id.dial) {
                    bar.onNewShapeClick?.invoke(MapOverlayHelper.Shape.POLYGON)
                }
            }
            4 -> {
                if (bar.currentState == R.id.dial) {
                    bar.onNewShapeClick?.invoke(MapOverlayHelper.Shape.CIRCLE)
                }
            }
            5 -> {
                if (bar.currentState == R.id.dial) {
                    bar.onStartDistanceMeasureClick?.invoke()
                }
            }
            else -> {
                // Runs in any bar state; codes such as 6 or -1 both land here.
                bar.onShopBtnClick?.invoke()
            }
        }
    }
}
