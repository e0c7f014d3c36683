/*
 * Reads and writes LocationParams as a JSON object, handing nested values to adapters taken from
 * the Moshi instance. fromJson uses a bitmask to record whether map_coverage was present. If it
 * was, the public constructor is called directly. If not, a reflective constructor that applies
 * the declared default of 1.0 is looked up once and cached. switch_axis and bounds are required,
 * while gps may be absent or null.
 */
package com.galvovel.izurvive.domain.model

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class LocationParamsJsonAdapter(moshi: Moshi) : JsonAdapter<LocationParams>() {
    @Volatile
    private var constructorRef: Constructor<LocationParams>? = null
    /**
     * Indices here are the selectName results that fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("switch_axis", "bounds", "map_coverage", "gps")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "switchAxis")
    private val locationBoundsAdapter: JsonAdapter<LocationBounds> =
        moshi.adapter(LocationBounds::class.java, emptySet(), "bounds")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "mapCoverage")
    /**
     * Nullable because gps is optional; unlike the other fields, a JSON null here is accepted.
     */
    private val nullableGpsParamsAdapter: JsonAdapter<GpsParams?> =
        moshi.adapter(GpsParams::class.java, emptySet(), "gpsParams")

    override fun toJson(writer: JsonWriter, value_: LocationParams?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("switch_axis")
        booleanAdapter.toJson(writer, value_.switchAxis)
        writer.name("bounds")
        locationBoundsAdapter.toJson(writer, value_.bounds)
        writer.name("map_coverage")
        doubleAdapter.toJson(writer, value_.mapCoverage)
        writer.name("gps")
        nullableGpsParamsAdapter.toJson(writer, value_.gpsParams)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(LocationParams)") }

    override fun fromJson(reader: JsonReader): LocationParams {
        // Placeholder only: when map_coverage is absent this 0.0 is passed but ignored, because
        // its mask bit stays set.
        var mapCoverage = 0.0
        reader.beginObject()
        // Each set bit tells the defaulting constructor to use the default for that parameter, and
        // -1 starts with every bit set. Bits for parameters without defaults have no effect.
        var mask = -1
        var switchAxis: Boolean? = null
        var bounds: LocationBounds? = null
        var gpsParams: GpsParams? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> switchAxis = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("switchAxis", "switch_axis", reader)
                1 -> bounds = locationBoundsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bounds", "bounds", reader)
                // The mask becomes -5, which is -1 with bit 2 cleared; bit 2 is the third
                // constructor parameter, mapCoverage.
                2 -> {
                    mapCoverage = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mapCoverage", "map_coverage", reader)
                    // map_coverage was read, so its default value is not needed
                    mask = -5
                }
                // There is no null check, so an explicit null or a repeated key just leaves the
                // last value read.
                3 -> gpsParams = nullableGpsParamsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the mapCoverage bit is ever cleared, so -5 means every defaulted field was supplied
        // and no reflection is needed.
        if (mask == -5) {
            return LocationParams(
                switchAxis = switchAxis ?: throw Util.missingProperty("switchAxis", "switch_axis", reader),
                bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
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
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the looked-up signature: the four fields, then the mask, then null for
        // the marker parameter. Missing required fields still throw missingProperty before the
        // call.
        return constructor.newInstance(
            switchAxis ?: throw Util.missingProperty("switchAxis", "switch_axis", reader),
            bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
            mapCoverage,
            gpsParams,
            mask,
            null
        )
    }
}
