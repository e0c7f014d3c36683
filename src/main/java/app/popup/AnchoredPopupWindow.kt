/*
 * Shows a dropdown sized to its unconstrained content plus background padding, but never narrower
 * than the anchor, and centred under the anchor when gravity asks for horizontal centring. A
 * background drawable must be set, since its padding is read on every show.
 */
package app.popup

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import kotlin.math.max

class AnchoredPopupWindow(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : PopupWindow(context, attrs, defStyleAttr, defStyleRes) {
    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        val unspecifiedSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(unspecifiedSpec, unspecifiedSpec)

        val padding = Rect(0, 0, 0, 0)
        background.getPadding(padding)

        val horizontalPadding = padding.left + padding.right
        val verticalPadding = padding.top + padding.bottom

        width = max(contentView.measuredWidth + horizontalPadding, anchor.width)
        height = contentView.measuredHeight + verticalPadding

        // Width is at least the anchor's, so this offset is zero or negative: a 400-pixel popup
        // under a 300-pixel anchor shifts left 50.
        val anchoredXOff = if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
            (anchor.width - width) / 2
        else {
            0
        }

        super.showAsDropDown(anchor, xoff + anchoredXOff, yoff, gravity)
    }
}
