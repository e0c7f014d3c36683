/*
 * Yields a view and then, if it is a group, all of its descendants, lazily.
 */
package app.ui3

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

fun viewTree(view: View): Sequence<View> = sequence {
    yield(view)
    // A plain View has no children, so the sequence holds only that view.
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
