package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding of a view's own inflated layout: the root and up to four child views, read by role.
 */
class LayoutBinding(
    val rootView: View,
    val actionView: View,
    val primaryTextView: View,
    val secondaryTextView: View,
    val secondaryActionView: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
