package com.galvovel.izurvive.domain.model

import app.util2.Utils
import xk.e0_2
import xk.l_2
import xk.o_2
import xk.q_2
import xk.w_2
import zk.f_2

class LocationBoundsJsonAdapter(moshi: e0_2) : l_2<LocationBounds>() {
    private val options: o_2 = o_2.a("x_min", "x_max", "y_min", "y_max")
    private val intAdapter: l_2<Int> =
        moshi.b(Int::class.javaPrimitiveType!!, emptySet(), "minX")

    override fun toJson(writer: w_2, value_: LocationBounds?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.e()
        writer.j("x_min")
        intAdapter.toJson(writer, value_.minX)
        writer.j("x_max")
        intAdapter.toJson(writer, value_.maxX)
        writer.j("y_min")
        intAdapter.toJson(writer, value_.minY)
        writer.j("y_max")
        intAdapter.toJson(writer, value_.maxY)
        writer.h()
    }

    override fun toString(): String =
        Utils.concatWithCapacity(36, "GeneratedJsonAdapter(LocationBounds)")

    override fun fromJson(reader: q_2): LocationBounds {
        reader.e()
        // All four start as null so a missing key is caught after the loop; every bound is
        // required, so any still null there throws.
        var minX: Int? = null
        var maxX: Int? = null
        var minY: Int? = null
        var maxY: Int? = null
        while (reader.i()) {
            // Results follow the order of options: 0 is x_min through 3 is y_max. -1 is a key not
            // in the list, which is skipped rather than rejected.
            when (reader.z(options)) {
                -1 -> {
                    reader.C()
                    reader.D()
                }
                // An explicit JSON null throws here, separately from a key that is absent.
                0 -> minX = intAdapter.fromJson(reader)
                    ?: throw f_2.j("minX", "x_min", reader)
                1 -> maxX = intAdapter.fromJson(reader)
                    ?: throw f_2.j("maxX", "x_max", reader)
                2 -> minY = intAdapter.fromJson(reader)
                    ?: throw f_2.j("minY", "y_min", reader)
                3 -> maxY = intAdapter.fromJson(reader)
                    ?: throw f_2.j("maxY", "y_max", reader)
            }
        }
        reader.g()
        return LocationBounds(
            minX = minX ?: throw f_2.e("minX", "x_min", reader),
            maxX = maxX ?: throw f_2.e("maxX", "x_max", reader),
            minY = minY ?: throw f_2.e("minY", "y_min", reader),
            maxY = maxY ?: throw f_2.e("maxY", "y_max", reader)
        )
    }
}
