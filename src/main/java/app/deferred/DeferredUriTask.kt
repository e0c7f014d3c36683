/*
 * Defers work on uriPattern: mode 0 calls ci.l, and any other mode calls m4.u_2 with two nulls.
 */
package app.deferred

import com.inmobi.media.ci

class DeferredUriTask(
    val uriPattern: String,
    val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> ci.l(uriPattern)
        else -> m4.u_2(uriPattern, null, null)
    }
}
