package com.galvovel.izurvive.domain.model

import java.lang.reflect.Constructor
import app.util2.Utils
import xk.e0_2
import xk.l_2
import xk.o_2
import xk.q_2
import xk.w_2
import zk.f_2

class LocationParamsJsonAdapter(moshi: e0_2) : l_2<LocationParams>() {
    /**
     * Cached after the first reflective lookup; concurrent first calls may each look it up, and
     * whichever write lands is used afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<LocationParams>? = null
    private val options: o_2 = o_2.a("switch_axis", "bounds", "map_coverage", "gps")
    private val booleanAdapter: l_2<Boolean> =
        moshi.b(Boolean::class.javaPrimitiveType!!, emptySet(), "switchAxis")
    private val locationBoundsAdapter: l_2<LocationBounds> =
        moshi.b(LocationBounds::class.java, emptySet(), "bounds")
    private val doubleAdapter: l_2<Double> =
        moshi.b(Double::class.javaPrimitiveType!!, emptySet(), "mapCoverage")
    private val nullableGpsParamsAdapter: l_2<GpsParams?> =
        moshi.b(GpsParams::class.java, emptySet(), "gpsParams")

    override fun toJson(writer: w_2, value_: LocationParams?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.e()
        writer.j("switch_axis")
        booleanAdapter.toJson(writer, value_.switchAxis)
        writer.j("bounds")
        locationBoundsAdapter.toJson(writer, value_.bounds)
        writer.j("map_coverage")
        doubleAdapter.toJson(writer, value_.mapCoverage)
        writer.j("gps")
        nullableGpsParamsAdapter.toJson(writer, value_.gpsParams)
        writer.h()
    }

    override fun toString(): String =
        Utils.concatWithCapacity(36, "GeneratedJsonAdapter(LocationParams)")

    override fun fromJson(reader: q_2): LocationParams {
        // Placeholder only: when map_coverage is absent, the constructor below ignores this value
        // and applies the declared default of 1.0.
        var mapCoverage = 0.0
        reader.e()
        // Bit i set means parameter i takes its default. -1 marks all of them; -5 clears bit 2,
        // the mapCoverage position. It is only ever -1 or -5.
        var mask = -1
        var switchAxis: Boolean? = null
        var bounds: LocationBounds? = null
        var gpsParams: GpsParams? = null
        while (reader.i()) {
            when (reader.z(options)) {
                -1 -> {
                    reader.C()
                    reader.D()
                }
                0 -> switchAxis = booleanAdapter.fromJson(reader)
                    ?: throw f_2.j("switchAxis", "switch_axis", reader)
                1 -> bounds = locationBoundsAdapter.fromJson(reader)
                    ?: throw f_2.j("bounds", "bounds", reader)
                2 -> {
                    mapCoverage = doubleAdapter.fromJson(reader)
                        ?: throw f_2.j("mapCoverage", "map_coverage", reader)
                    // map_coverage was read, so its default value is not needed
                    mask = -5
                }
                // Both an absent key and an explicit null leave gpsParams null, with no error.
                3 -> gpsParams = nullableGpsParamsAdapter.fromJson(reader)
            }
        }
        reader.g()
        // Every defaultable parameter was supplied, so the plain constructor is used and no
        // reflection is needed.
        if (mask == -5) {
            return LocationParams(
                switchAxis = switchAxis ?: throw f_2.e("switchAxis", "switch_axis", reader),
                bounds = bounds ?: throw f_2.e("bounds", "bounds", reader),
                mapCoverage = mapCoverage,
                gpsParams = gpsParams
            )
        }
        // The synthetic constructor applies the declared default for map_coverage
        val constructor = this.constructorRef ?: LocationParams::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            LocationBounds::class.java,
            Double::class.javaPrimitiveType,
            GpsParams::class.java,
            Int::class.javaPrimitiveType,
            f_2.c
        ).also { this.constructorRef = it }
        // Only mapCoverage can be defaulted; switchAxis and bounds are still required and throw
        // when missing. The trailing argument is always null.
        return constructor.newInstance(
            switchAxis ?: throw f_2.e("switchAxis", "switch_axis", reader),
            bounds ?: throw f_2.e("bounds", "bounds", reader),
            mapCoverage,
            gpsParams,
            mask,
            null
        )
    }
}
