/*
 * Converts MapEntity to and from JSON with Moshi, mapping snake_case keys such as
 * assets_identifier and loc_params to the Kotlin properties. The constructor gets one delegate
 * adapter per property type from the given Moshi instance. fromJson matches each incoming key
 * against a precomputed Options table by index and gathers values into nullable locals. It builds
 * the entity only after the whole object is read. toJson writes all seven keys in one fixed order
 * under the same JSON names.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class MapEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MapEntity>() {
    /**
     * Order matters: selectName returns the index of the matched key, and the when branches in
     * fromJson depend on it, so "category" must stay at 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "assets_identifier",
            "name",
            "category",
            "loc_params",
            "game_params",
            "variations",
        )
    /**
     * javaPrimitiveType asks for the primitive long adapter; the trailing name is only the label
     * Moshi uses when reporting errors.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )
    /**
     * Shared by both assets_identifier and name, even though it is labelled with the first
     * property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "assetsIdentifier",
        )
    private val gameCategoryAdapter: JsonAdapter<GameCategory> =
        moshi.adapter(
            GameCategory::class.java,
            emptySet(),
            "category",
        )
    /**
     * Typed as nullable, so a JSON null or an absent loc_params simply leaves locationParams null.
     */
    private val nullableLocationParamsAdapter: JsonAdapter<LocationParams?> =
        moshi.adapter(
            LocationParams::class.java,
            emptySet(),
            "locationParams",
        )
    private val nullableGameParamsAdapter: JsonAdapter<GameParams?> =
        moshi.adapter(
            GameParams::class.java,
            emptySet(),
            "gameParams",
        )
    /**
     * newParameterizedType builds the List<MapVariation> type so Moshi returns a collection
     * adapter that delegates each element to MapVariation's adapter.
     */
    private val listOfMapVariationAdapter: JsonAdapter<List<MapVariation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, 
                MapVariation::class.java,
            ),
            emptySet(),
            "variations",
        )

    override fun toString(): String = "GeneratedJsonAdapter(MapEntity)"

    override fun fromJson(reader: JsonReader): MapEntity {
        // All locals start as null so that, after the loop, a still-null required value means its
        // key never appeared.
        var idValue: Long? = null
        var assetsIdentifierValue: String? = null
        var nameValue: String? = null
        var categoryValue: GameCategory? = null
        var locationParamsValue: LocationParams? = null
        var gameParamsValue: GameParams? = null
        var variationsValue: List<MapVariation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails right away, reporting both the
                // Kotlin and the JSON name; a repeated key simply overwrites the earlier value.
                0 ->
                    idValue =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    assetsIdentifierValue =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("assetsIdentifier", "assets_identifier", reader)
                2 ->
                    nameValue =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                3 ->
                    categoryValue =
                        gameCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("category", "category", reader)
                // Optional params accept null without error.
                4 -> locationParamsValue = nullableLocationParamsAdapter.fromJson(reader)
                5 -> gameParamsValue = nullableGameParamsAdapter.fromJson(reader)
                6 ->
                    variationsValue =
                        listOfMapVariationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("variations", "variations", reader)
            }
        }
        reader.endObject()

        // Missing required keys are checked only after endObject. For example, an object without
        // "variations" is read to its end and then fails with missingProperty.
        return MapEntity(
            id = idValue ?: throw Util.missingProperty("id", "id", reader),
            assetsIdentifier = assetsIdentifierValue ?: throw Util.missingProperty("assetsIdentifier", "assets_identifier", reader),
            name = nameValue ?: throw Util.missingProperty("name", "name", reader),
            category = categoryValue ?: throw Util.missingProperty("category", "category", reader),
            locationParams = locationParamsValue,
            gameParams = gameParamsValue,
            variations = variationsValue ?: throw Util.missingProperty("variations", "variations", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MapEntity?,
    ) {
        // Null input is rejected here; nullable writing needs the nullSafe() wrapper, as the
        // message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("assets_identifier")
        stringAdapter.toJson(writer, value_.assetsIdentifier)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("category")
        gameCategoryAdapter.toJson(writer, value_.category)
        writer.name("loc_params")
        nullableLocationParamsAdapter.toJson(writer, value_.locationParams)
        writer.name("game_params")
        nullableGameParamsAdapter.toJson(writer, value_.gameParams)
        writer.name("variations")
        listOfMapVariationAdapter.toJson(writer, value_.variations)
        writer.endObject()
    }
}
