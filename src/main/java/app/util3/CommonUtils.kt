/*
 * Collects stand-alone extensions and helpers for view visibility, string formatting, geometry,
 * density conversion, fragment display, theme colours and launching activities or URLs. The
 * functions share no state, and each one reads what it needs from its receiver or from the system
 * on every call. Several of them branch on SDK_INT against TIRAMISU: they use the typed API from
 * that level up and the older, deprecated call below it. The activity launchers catch
 * ActivityNotFoundException and log or report it instead of letting it propagate.
 */
package app.util3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.ui.BaseFragment
import log.AppLog
import m4.b0_2
import m4.e0_2
import m4.y_2
import java.util.regex.Pattern
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * GONE removes the view from layout so the surrounding views reflow, unlike setInvisible, which
 * keeps the view's space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE hides the view but keeps its layout space.
 */
fun View.setInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun String.humanize(): String {
    // Underscores become spaces, then a space is inserted between each lowercase letter and a
    // following uppercase one. For example, "user_nameField" becomes "user nameField", then "user
    // name Field", then "User name Field".
    return replace("_", " ").replace(Pattern.compile("([a-z])([A-Z])").toRegex(), "$1 $2").capitalize()
}

fun String.capitalize(): String {
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}

// Euclidean distance between two points
fun Point.distanceTo(other: Point): Float {
    // The differences are computed in Int before conversion to Float; (0,0) to (3,4) gives sqrt(9
    // + 16) = 5.0.
    return sqrt((x - other.x).toFloat().pow(2) + (y - other.y).toFloat().pow(2))
}

fun dpToPx(pixel: Float): Float {
    // Multiplies by the system-wide density from Resources.getSystem(), so 10f at a density of
    // 2.75 becomes 27.5f.
    return pixel * Resources.getSystem().displayMetrics.density
}

fun dpToPxInt(pixel: Int): Float {
    // Same conversion for an Int input, and the result stays a Float: 4 at a density of 3.0 gives
    // 12.0f.
    return pixel * Resources.getSystem().displayMetrics.density
}

fun <T> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? {
    // Below Android 13 the untyped getter is used and Class.cast checks the value, so a stored
    // value of another type throws ClassCastException. A missing key yields null on both paths.
    @Suppress("DEPRECATION")
    return if (SDK_INT >= TIRAMISU) getParcelable(key, clazz) else clazz.cast(getParcelable<Parcelable>(key))
}

fun <T> Bundle.getParcelableArrayListCompat(key: String?, clazz: Class<out T>): ArrayList<T>? {
    // The pre-13 path casts the list without checking its elements, so a wrong element type only
    // fails later, when an element is read as T.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    return if (SDK_INT >= TIRAMISU) getParcelableArrayList(key, clazz) else getParcelableArrayList<Parcelable>(key) as ArrayList<T>?
}

val AccessibilityNodeInfo.nodeUniqueId: String?
    get() = getUniqueId()

/**
 * Below Android 13 this reports false without querying the node.
 */
val AccessibilityNodeInfo.isTextSelectableCompat: Boolean
    get() = if (SDK_INT >= TIRAMISU) isTextSelectable() else false

/**
 * Calls c only when b.g() is non-null and its j lookup for request.a() is also non-null; otherwise
 * the request is dropped without any signal.
 */
fun b0_2.sendIfSupported(request: y_2, options: e0_2) {
    val destination = b.g()
    if (destination != null && destination.j(request.a()) != null) {
        run {
            c(request.a(), request.d(), options)
        }
    }
}

//region SHARED

val Context.appSignature: Signature
    get() = run {
        // Queries the package manager again on every access. On Android 13+ with several signers
        // it takes the first APK contents signer, otherwise the first signing-history entry. Older
        // releases take the first GET_SIGNATURES entry. The !! assertions throw if no signing data
        // is present.
        if (SDK_INT >= TIRAMISU) {
            packageManager
                .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
                .let {
                    run {
                        if (it.signingInfo!!.hasMultipleSigners()) it.signingInfo!!.apkContentsSigners[0] else it.signingInfo!!.signingCertificateHistory[0]
                    }
                }
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!![0]
        }
    }

val Context.versionCode: Int
    get() = run {
        if (SDK_INT >= TIRAMISU) {
            // toInt keeps only the low 32 bits of longVersionCode, so any versionCodeMajor part is
            // dropped.
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode
        }
    }

inline fun <reified T: BaseFragment> T.showFragment(fragmentManager: FragmentManager, fragmentTag: String) {
    // allowStateLoss lets the commit run after state has been saved without throwing, but the
    // transaction can then be lost on restore. Container id 0 adds the fragment without placing it
    // in any view container.
    fragmentManager.commit(allowStateLoss = true) {
        add(0, this@showFragment, fragmentTag)
    }
}

fun Context.getThemeColor(@AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()
    // Resolves colorAttr through the context's theme. getColor(0, 0) reads the single requested
    // attribute at index 0 and returns 0 when it holds no colour. recycle has to run after the
    // read and before the return.
    val typedArray = obtainStyledAttributes(typedValue.data, intArrayOf(colorAttr))
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}

fun Context.startActivitySafely(intent: Intent) {
    try {
        // A missing handler is only logged, so the caller gets no sign that nothing opened; other
        // exceptions still propagate.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLog.log(e, "Could not open url")
    }
}

fun Context.openUrl(url: String) {
    try {
        // First tries the system's app-browser selector with the URL as data, and only an
        // ActivityNotFoundException from it leads to the fallback below.
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // This app and two hard-coded package names are filtered out, so the chooser never offers
        // them as handlers.
        val excluded = listOf(packageName, "com.galvovel.izurvive", "com.galvovel.izurvive.debug")
        val resolved = if (SDK_INT >= TIRAMISU) {
            packageManager.queryIntentActivities(browserIntent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            packageManager.queryIntentActivities(browserIntent, 0)
        }.filter { !excluded.contains(it.activityInfo.packageName) }
        val intents = resolved.map { Intent(browserIntent).setPackage(it.activityInfo.packageName) }
        if (intents.isNotEmpty()) {
            // The first handler becomes the chooser target and the rest are passed as initial
            // intents. With three handlers, one is the target and two go into the extra.
            val intent = Intent.createChooser(intents.first(), null)
            if (intents.size >= 2) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.subList(1, intents.size).toTypedArray())
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLog.report(e, "Could not open url")
            }
        } else {
            // When no handler remains, a synthetic exception is reported and nothing is started.
            AppLog.report(RuntimeException("Could not open url"), "Could not open url")
        }
    }
}

//endregion
