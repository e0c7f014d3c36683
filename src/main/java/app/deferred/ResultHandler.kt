/*
 * Routes one callback result to a handler chosen by mode, casting the three stored values and the
 * result to the types that handler needs. A value of the wrong type makes the cast throw. Modes 0
 * and 1 forward to Hc.a and ya_2.a, and any other mode works on a fragment's view lifecycle.
 */
package app.deferred

import androidx.fragment.app.b0_2

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hc
import com.inmobi.media.be_2
import com.inmobi.media.ya_2

class ResultHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int,
) : yl.c_2 {

    override fun invoke(result: Any?): Any? = when (mode) {
        0 -> Hc.a(
            first as Hc,
            second as be_2,
            third as AdMetaInfo,
            result as InMobiNative,
        )
        1 -> ya_2.a(
            first as ya_2,
            second as String,
            third as to.s1_2,
            result as Throwable,
        )
        else -> run {
            val navigator = first as o4.f_2
            val fragment = second as b0_2
            val entry = third as m4.k_2
            val owner = result as androidx.lifecycle.w_2?
            // Fragments with a pending operation get no observer
            val isPending = navigator.g.any { (it as ll.j_2).b == fragment.C }
            // A null owner also skips the whole step.
            if (owner != null && !isPending) {
                val viewLifecycleOwner = fragment.s()
                viewLifecycleOwner.b()
                val lifecycle = viewLifecycleOwner.f
                // The value navigator.i returns for entry is passed to lifecycle.a only when
                // lifecycle.d compares at or above p_2.CREATED.
                if (lifecycle.d.compareTo(androidx.lifecycle.p_2.CREATED) >= 0) {
                    lifecycle.a(navigator.i.invoke(entry) as androidx.lifecycle.v_2)
                }
            }
            // Every path through this branch returns ll.y_2.a, whether or not anything was passed
            // to the lifecycle.
            ll.y_2.a
        }
    }
}
