package com.galvovel.izurvive.data

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import org.osmdroid.util.GeoPoint

/**
 * Custom Gson deserializer for GeoPoint objects that handles both JSON array `[lat, lng]`
 * and JSON object `{"lat": lat, "lng": lng}` formats.
 */
class GeoPointDeserializer : JsonDeserializer<GeoPoint> {
    /**
     * Accepts either `[lat, lng]` or `{"lat": ..., "lng": ...}`. Any other JSON shape fails the
     * cast below with ClassCastException.
     */
    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GeoPoint {
        return when (jsonElement) {
            is JsonArray -> {
                // The order is latitude then longitude. Extra elements are ignored, and fewer than
                // two throws.
                GeoPoint(jsonElement[0].asDouble, jsonElement[1].asDouble)
            }
            else -> {
                // Anything that is not an array is expected to be an object
                val jsonObject = jsonElement as JsonObject
                // A missing key fails here with NullPointerException rather than defaulting to
                // zero.
                val latElement = jsonObject["lat"]!!
                val lngElement = jsonObject["lng"]!!
                
                val lat = latElement.asDouble
                val lng = lngElement.asDouble
                
                GeoPoint(lat, lng)
            }
        }
    }
}
