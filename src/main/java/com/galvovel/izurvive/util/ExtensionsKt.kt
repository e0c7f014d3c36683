/*
 * Independent Android and Kotlin helpers for list matching, theme colors, view visibility, opening
 * browser links and showing dialogs.
 */
@file:JvmName("ExtensionsKt")

package com.galvovel.izurvive.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Locale

fun List<String>.containsAnyIgnoreCase(elements: List<String>): Boolean {
    // Both lists are lowercased with the English locale before comparing, so ["Rifle"] matches
    // ["rifle"]. An empty list on either side gives false.
    val normalizedElements = elements.map{ it -> it.lowercase(Locale.ENGLISH) }
    return this.map{ it -> it.lowercase(Locale.ENGLISH) }.any{ normalizedElements.contains(it) }
}

@ColorInt
fun Context.resolveColorAttribute(@AttrRes colorAttributeId: Int): Int {
    val typedValue = TypedValue()
    // A fresh TypedValue's data is 0, so the attribute is looked up in the context theme alone. An
    // unresolved attribute falls back to transparent, and recycle releases the typed array.
    val colorAttr = obtainStyledAttributes(typedValue.data, intArrayOf(colorAttributeId))
    val color = colorAttr.getColor(0, Color.TRANSPARENT)
    colorAttr.recycle()
    return color
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun Context.openUrlInBrowser(url: String) {
    // The selector intent targets whichever app handles the browser category. startActivity throws
    // ActivityNotFoundException if no such app exists.
    val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
    browserIntent.data = Uri.parse(url)
    startActivity(browserIntent)
}

fun DialogFragment.showDialogFragment(manager: FragmentManager, tag: String?) {
    val transaction = manager.beginTransaction()
    transaction.add(this, tag)
    transaction.commit()
}

// Formats as #AARRGGBB
fun Int.colorToHex() = String.format("#%02X%02X%02X%02X", this shr 24 and 0xff, this shr 16 and 0xff, this shr 8 and 0xff, this and 0xff)

fun <T> identity(item: T) = item
