/*
 * Converts MapVariation objects to and from JSON objects through Moshi, mapping snake_case keys
 * such as assets_identifier and download_name_android onto the model's properties. Reading
 * collects each known key into a nullable local and skips unknown keys. The object is built only
 * after the whole JSON object is consumed. Writing emits all eight keys in a fixed order. Both
 * directions use four value adapters obtained from the Moshi instance at construction.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MapVariationJsonAdapter(moshi: Moshi) : JsonAdapter<MapVariation>() {

    /**
     * The key order here sets the indices that selectName returns in fromJson: 0 is id and 7 is
     * download_preference_id_android. Reordering these strings means renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "assets_identifier", "link_name", "type", "size",
        "download_url", "download_name_android", "download_preference_id_android"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )
    /**
     * This one String adapter serves all five string fields. The trailing name is only the field
     * name Moshi reports if it cannot create the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "assetsIdentifier"
    )
    private val topographyTypeAdapter: JsonAdapter<TopographyType> = moshi.adapter(
        TopographyType::class.java,
        emptySet(), "type"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "size"
    )

    /**
     * A capacity of 34 matches the built text exactly: 21 characters of GeneratedJsonAdapter(, 12
     * of MapVariation and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MapVariation").append(')')
    }

    override fun fromJson(reader: JsonReader): MapVariation {
        reader.beginObject()
        // Locals start as null, so after the loop a null means the key never appeared. Keys may
        // arrive in any order, and a repeated key overwrites the earlier value.
        var id: Long? = null
        var assetsIdentifier: String? = null
        var linkName: String? = null
        var type: TopographyType? = null
        var size: Int? = null
        var downloadUrl: String? = null
        var downloadName: String? = null
        var downloadPreferenceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options. Both the name and its value
                    // are consumed so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with an explicit JSON null fails here at once. This is
                    // separate from the missing-key failure raised after the loop.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    assetsIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assetsIdentifier", "assets_identifier", reader
                    )
                }
                2 -> {
                    linkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "linkName", "link_name", reader
                    )
                }
                3 -> {
                    type = topographyTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                }
                4 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "size", "size", reader
                    )
                }
                5 -> {
                    downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downloadUrl", "download_url", reader
                    )
                }
                6 -> {
                    downloadName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downloadName", "download_name_android", reader
                    )
                }
                7 -> {
                    downloadPreferenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downloadPreferenceId", "download_preference_id_android", reader
                    )
                }
            }
        }
        // This consumes the closing brace. Only after that is it certain which keys were absent.
        reader.endObject()
        // All eight properties are required. For example, an object that has the other seven keys
        // but lacks size throws missingProperty naming size.
        return MapVariation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            assetsIdentifier = assetsIdentifier ?: throw Util.missingProperty("assetsIdentifier", "assets_identifier", reader),
            linkName = linkName ?: throw Util.missingProperty("linkName", "link_name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "download_url", reader),
            downloadName = downloadName ?: throw Util.missingProperty("downloadName", "download_name_android", reader),
            downloadPreferenceId = downloadPreferenceId ?: throw Util.missingProperty("downloadPreferenceId", "download_preference_id_android", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MapVariation?) {
        // A null value is rejected rather than written as JSON null. Callers that need nulls must
        // wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written with the same spelling as in options, so output read back by fromJson
        // restores every property.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("assets_identifier")
        stringAdapter.toJson(writer, value_.assetsIdentifier)
        writer.name("link_name")
        stringAdapter.toJson(writer, value_.linkName)
        writer.name("type")
        topographyTypeAdapter.toJson(writer, value_.type)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("download_url")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("download_name_android")
        stringAdapter.toJson(writer, value_.downloadName)
        writer.name("download_preference_id_android")
        stringAdapter.toJson(writer, value_.downloadPreferenceId)
        writer.endObject()
    }
}
