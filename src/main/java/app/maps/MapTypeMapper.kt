/*
 * Takes the value keyed by the receiver in o_2.d, and otherwise n_2.f's result.
 */
package app.maps

import om.b1_2
import om.m_2
import om.n_2
import xm.o_2

object MapTypeMapper {
    @JvmStatic
    fun b1_2.resolveMapType(): m_2 = o_2.d[this] ?: n_2.f(this)
}
