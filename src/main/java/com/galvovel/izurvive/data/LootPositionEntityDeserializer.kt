package com.galvovel.izurvive.data

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galvovel.izurvive.model.LootPositionEntity
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import org.osmdroid.util.GeoPoint

/**
 * Custom Gson deserializer for LootPositionEntity objects that handles:
 * 1. JSON array format: [lat, lng, tier, types]
 * 2. JSON object format: {"lat": lat, "lng": lng}
 */
class LootPositionEntityDeserializer : JsonDeserializer<LootPositionEntity> {
    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LootPositionEntity {
        return when (jsonElement) {
            is JsonArray -> {
                val lat = jsonElement[0].asDouble
                val lng = jsonElement[1].asDouble
                // The tier and types slots are optional. `[lat, lng]` leaves both null, and types
                // can only be given after a tier.
                val tier = if (jsonElement.size() > 2) jsonElement[2].asInt else null
                // Each entry of the fourth slot is read as a string.
                val types = if (jsonElement.size() > 3) jsonElement[3].asJsonArray.map { it.asString } else null
                LootPositionEntity(
                    position = GeoPoint(lat, lng),
                    tier = tier,
                    usages = types
                )
            }
            else -> {
                // Anything that is not an array is expected to be an object
                val jsonObject = jsonElement as JsonObject
                // The object form is read only for coordinates, and a missing key throws.
                val lat = jsonObject["lat"]!!.asDouble
                val lng = jsonObject["lng"]!!.asDouble
                
                // Only the array form can carry tier and types, so here they are always null.
                LootPositionEntity(
                    position = GeoPoint(lat, lng),
                    tier = null,
                    usages = null
                )
            }
        }
    }
}
