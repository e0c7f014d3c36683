/*
 * Defers a call on the stored parser, helper and first value: mode 0 runs Fl.b, and any other mode
 * runs Fl.a.
 */
package app.deferred

import com.inmobi.media.Fl

import org.xmlpull.v1.XmlPullParser

class DeferredParseTask(
    val parser: XmlPullParser,
    val helper: Fl,
    val first: kotlin.jvm.internal.u_2,
    val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> Fl.b(parser, helper, first)
        else -> Fl.a(parser, helper, first)
    }
}
