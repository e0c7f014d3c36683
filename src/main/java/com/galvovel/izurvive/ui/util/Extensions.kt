/*
 * Small helpers for geometry, dp conversion, finding a view's Activity and guarded navigation.
 */
package com.galvovel.izurvive.ui.util

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Point
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlin.math.pow
import kotlin.math.sqrt

fun Point.distance(point: Point): Float {
    // Euclidean distance, so (0,0) to (3,4) gives 5.
    return sqrt(((x - point.x).toFloat().pow(2) + (y - point.y).toFloat().pow(2)))
}

fun Float.dpToPx(): Float {
    // Uses the system display density rather than a view's context, so at density 2.0, 8dp gives
    // 16px.
    return this * Resources.getSystem().displayMetrics.density
}

fun Int.dpToPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

fun View.findActivity(): Activity? {
    val context = this.context
    return when {
        context is Activity -> context
        // Unwraps only one ContextWrapper layer, so a deeper wrapper chain returns null.
        context is ContextWrapper && context.baseContext is Activity -> context.baseContext as Activity
        else -> null
    }
}

fun NavController.navigateSafely(direction: NavDirections, options: NavOptions? = null) {
    // Navigation happens only if the current destination defines this action id, so a repeated tap
    // after leaving the source screen does nothing.
    val action = currentDestination?.getAction(direction.actionId)
    if (action != null) {
        navigate(direction, options)
    }
}
