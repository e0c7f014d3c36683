package com.galvovel.izurvive.domain.model

import xk.e0_2
import xk.j0_2
import xk.l_2
import xk.o_2
import xk.q_2
import xk.w_2

import zk.f_2

class MapEntityJsonAdapter(
    moshi: e0_2,
) : l_2<MapEntity>() {
    /**
     * Each name's position here matches its branch number in fromJson (4 = loc_params, 6 =
     * variations), so reorder both together.
     */
    private val options: o_2 =
        o_2.a(
            "id",
            "assets_identifier",
            "name",
            "category",
            "loc_params",
            "game_params",
            "variations",
        )
    private val longAdapter: l_2<Long> =
        moshi.b(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )
    /**
     * Shared by assets_identifier and name; the last argument names only the first of the two.
     */
    private val stringAdapter: l_2<String> =
        moshi.b(
            String::class.java,
            emptySet(),
            "assetsIdentifier",
        )
    private val gameCategoryAdapter: l_2<GameCategory> =
        moshi.b(
            GameCategory::class.java,
            emptySet(),
            "category",
        )
    private val nullableLocationParamsAdapter: l_2<LocationParams?> =
        moshi.b(
            LocationParams::class.java,
            emptySet(),
            "locationParams",
        )
    private val nullableGameParamsAdapter: l_2<GameParams?> =
        moshi.b(
            GameParams::class.java,
            emptySet(),
            "gameParams",
        )
    private val listOfMapVariationAdapter: l_2<List<MapVariation>> =
        moshi.b(
            j0_2.g(
                MapVariation::class.java,
            ),
            emptySet(),
            "variations",
        )

    override fun toString(): String = "GeneratedJsonAdapter(MapEntity)"

    override fun fromJson(reader: q_2): MapEntity {
        // Null means the key has not been seen yet; a required field still null after the loop
        // throws when MapEntity is built.
        var idValue: Long? = null
        var assetsIdentifierValue: String? = null
        var nameValue: String? = null
        var categoryValue: GameCategory? = null
        var locationParamsValue: LocationParams? = null
        var gameParamsValue: GameParams? = null
        var variationsValue: List<MapVariation>? = null

        reader.e()
        while (reader.i()) {
            // Keys may come in any order; a repeated key overwrites the earlier value.
            when (reader.z(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.C()
                    reader.D()
                }
                0 ->
                    idValue =
                        longAdapter.fromJson(reader)
                            ?: throw f_2.j("id", "id", reader)
                1 ->
                    assetsIdentifierValue =
                        stringAdapter.fromJson(reader)
                            ?: throw f_2.j("assetsIdentifier", "assets_identifier", reader)
                2 ->
                    nameValue =
                        stringAdapter.fromJson(reader)
                            ?: throw f_2.j("name", "name", reader)
                3 ->
                    categoryValue =
                        gameCategoryAdapter.fromJson(reader)
                            ?: throw f_2.j("category", "category", reader)
                // Only loc_params and game_params accept an explicit null; the other fields throw
                // on null.
                4 -> locationParamsValue = nullableLocationParamsAdapter.fromJson(reader)
                5 -> gameParamsValue = nullableGameParamsAdapter.fromJson(reader)
                6 ->
                    variationsValue =
                        listOfMapVariationAdapter.fromJson(reader)
                            ?: throw f_2.j("variations", "variations", reader)
            }
        }
        reader.g()

        return MapEntity(
            id = idValue ?: throw f_2.e("id", "id", reader),
            assetsIdentifier = assetsIdentifierValue ?: throw f_2.e("assetsIdentifier", "assets_identifier", reader),
            name = nameValue ?: throw f_2.e("name", "name", reader),
            category = categoryValue ?: throw f_2.e("category", "category", reader),
            locationParams = locationParamsValue,
            gameParams = gameParamsValue,
            variations = variationsValue ?: throw f_2.e("variations", "variations", reader),
        )
    }

    override fun toJson(
        writer: w_2,
        value_: MapEntity?,
    ) {
        // A null entity throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, loc_params and game_params even when null, using the
        // same names as the options list.
        writer.e()
        writer.j("id")
        longAdapter.toJson(writer, value_.id)
        writer.j("assets_identifier")
        stringAdapter.toJson(writer, value_.assetsIdentifier)
        writer.j("name")
        stringAdapter.toJson(writer, value_.name)
        writer.j("category")
        gameCategoryAdapter.toJson(writer, value_.category)
        writer.j("loc_params")
        nullableLocationParamsAdapter.toJson(writer, value_.locationParams)
        writer.j("game_params")
        nullableGameParamsAdapter.toJson(writer, value_.gameParams)
        writer.j("variations")
        listOfMapVariationAdapter.toJson(writer, value_.variations)
        writer.h()
    }
}
