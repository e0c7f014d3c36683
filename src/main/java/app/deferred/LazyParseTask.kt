/*
 * Defers one of two Fl.a overloads over a parser, a helper and two u_2 values, and the constructor
 * that was used fixes mode.
 */
package app.deferred

import com.inmobi.media.Fl

import org.xmlpull.v1.XmlPullParser

class LazyParseTask : () -> Any? {

    val mode: Int
    val parser: XmlPullParser
    val helper: Fl
    val first: kotlin.jvm.internal.u_2
    val second: kotlin.jvm.internal.u_2

    constructor(
        parser: XmlPullParser,
        helper: Fl,
        first: kotlin.jvm.internal.u_2,
        second: kotlin.jvm.internal.u_2,
    ) {
        mode = 1
        this.parser = parser
        this.helper = helper
        this.first = first
        this.second = second
    }

    /**
     * This constructor takes the same types as the one above, but with first and helper swapped.
     * That order alone selects mode 0, which calls the Fl.a overload taking first before helper.
     */
    constructor(
        parser: XmlPullParser,
        first: kotlin.jvm.internal.u_2,
        helper: Fl,
        second: kotlin.jvm.internal.u_2,
    ) {
        mode = 0
        this.parser = parser
        this.first = first
        this.helper = helper
        this.second = second
    }

    override fun invoke(): Any? = when (mode) {
        0 -> Fl.a(parser, first, helper, second)
        else -> Fl.a(parser, helper, first, second)
    }
}
