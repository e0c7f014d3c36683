/*
 * Parcelable model of one map variation that also carries its base map's fields. Loot, city-name,
 * tier and wiki asset paths come from baseAssetsIdentifier, and drawable names come from
 * variationAssetsIdentifier. Moshi skips every field marked ignore.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * supportsDistance defaults to true exactly when locationParams is non-null, because its default
 * reads that earlier constructor parameter; callers may still pass another value.
 */
@Parcelize
data class MapData(
    val baseId: Long,
    val baseAssetsIdentifier: String,
    val name: String,
    val category: GameCategory,
    val locationParams: LocationParams?,
    val gameParams: GameParams?,
    val variationId: Long,
    val variationAssetsIdentifier: String,
    val linkNames: List<String>,
    val type: TopographyType,
    val size: Int,
    val downloadUrl: String,
    val downloadName: String,
    val downloadPreferenceID: String,
    @Json(ignore = true) val supportsDistance: Boolean = locationParams != null,
    @Json(ignore = true) val locationDrawingEnabled: Boolean = true,
    @Json(ignore = true) val planePathParams: PlanePathParams? = null,
    @Json(ignore = true) val file: File? = null,
) : Parcelable {

    /**
     * uid is rebuilt from variationId on each read, so variations that share one base still get
     * distinct uids.
     */
    val uid: String get() = variationId.toString()

    /**
     * Only the SATELLITE topography selects the dark theme.
     */
    @Json(ignore = true)
    val themeDark = type == TopographyType.SATELLITE

    /**
     * For baseAssetsIdentifier "abc" this gives "abc/lootmap.json", the same path for every
     * variation of that base.
     */
    @Json(ignore = true)
    val lootMapAssetsName: String = baseAssetsIdentifier + "/lootmap.json"

    @Json(ignore = true)
    val cityNamesAssetsName: String = baseAssetsIdentifier + "/citynames.json"

    @Json(ignore = true)
    val lootTiersAssetsName: String = baseAssetsIdentifier + "/loottiers.png"

    @Json(ignore = true)
    val wikiAssetsName: String = baseAssetsIdentifier + "/wiki.json"

    /**
     * For variationAssetsIdentifier "abc" this yields "map_abc_preview"; the icon name follows the
     * same pattern.
     */
    @Json(ignore = true)
    val previewDrawableName: String = "map_${variationAssetsIdentifier}_preview"

    @Json(ignore = true)
    val iconDrawableName: String = "map_${variationAssetsIdentifier}_icon"

}
