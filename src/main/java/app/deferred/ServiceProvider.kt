/*
 * Maps an integer mode to a single supplier call. Modes 0 to 20 call a no-argument function on one
 * of the imported types, 21 to 25 return a static b field, and 26 calls androidx.lifecycle.u0_2().
 * Each invoke runs the selected call anew.
 */
package app.deferred

import com.inmobi.media.j4_2
import com.inmobi.media.n6_2
import com.inmobi.media.o6_2
import com.inmobi.media.ti_2
import com.inmobi.media.v9_2
import com.inmobi.media.vh_2
import com.inmobi.media.w3_2
import com.inmobi.media.x5_2
import com.inmobi.media.yb
import com.inmobi.media.za_2
import com.inmobi.media.zc_2

import serialization.a0_2

class ServiceProvider(val mode: Int) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> j4_2.a()
        1 -> n6_2.a()
        2 -> o6_2.a()
        3 -> o6_2.c()
        4 -> o6_2.e()
        5 -> o6_2.b()
        6 -> o6_2.d()
        7 -> o6_2.f()
        8 -> ti_2.a()
        9 -> v9_2.b()
        10 -> vh_2.a()
        11 -> w3_2.b()
        12 -> x5_2.b()
        13 -> x5_2.B()
        14 -> x5_2.c()
        15 -> x5_2.a()
        16 -> x5_2.A()
        17 -> yb.a()
        18 -> za_2.a()
        19 -> zc_2.d()
        20 -> zc_2.b()
        21 -> jp.d0_2.b
        22 -> jp.w_2.b
        23 -> jp.t_2.b
        24 -> a0_2.b
        25 -> jp.g_2.b
        26 -> androidx.lifecycle.u0_2()
        else -> {
            // Any mode outside 0 to 26, negatives included, lands here: x8.a1_2(5) receives
            // p4.b_2's class together with m4.a_2(16) through b, and the result of c is returned.
            val builder = x8.a1_2(5)
            val initializer = m4.a_2(16)
            builder.b(p4.b_2::class, initializer)
            builder.c()
        }
    }
}
