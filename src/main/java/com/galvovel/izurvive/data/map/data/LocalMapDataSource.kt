package com.galvovel.izurvive.data.map.data

import android.content.Context
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import java.io.IOException

class LocalMapDataSource(
    private val context: Context
) : MapDataSource {

    /**
     * Every subscription opens and parses the asset again; nothing is cached at this level.
     */
    override val maps: Single<List<MapData>>
        get() = Single.fromCallable { readMapsFromAssets() }

    @Throws(IOException::class)
    private fun readMapsFromAssets(): List<MapData> {
        val `is` = context.assets.open(MAPS_FILE)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        val json = String(buffer)
        // maps.json lists map entities with their variations (read by the entities' generated
        // Moshi adapters); each variation is one MapData.
        val type = Types.newParameterizedType(List::class.java, MapEntity::class.java)
        val entities: List<MapEntity> = Moshi.Builder().build().adapter<List<MapEntity>>(type).fromJson(json) ?: emptyList()
        return entities.flatMapIndexed { entityIndex, entity ->
            entity.variations.mapIndexed { variationIndex, variation ->
                // Only the very first variation of the first map also gets an empty link name
                val isFirst = entityIndex == 0 && variationIndex == 0
                MapData(
                    entity.id,
                    entity.assetsIdentifier,
                    entity.name,
                    entity.category,
                    entity.locationParams,
                    entity.gameParams,
                    variation.id,
                    variation.assetsIdentifier,
                    (if (isFirst) listOf("") else emptyList()) + listOf(variation.linkName),
                    variation.type,
                    variation.size,
                    downloadUrl(variation.downloadUrl),
                    variation.downloadName,
                    variation.downloadPreferenceId
                )
            }
        }
    }

    /**
     * The map files' server is a setting: the system property [FILES_URL_PROPERTY] (a test's or a
     * run's local server, e.g. "http://127.0.0.1:8080/files/") replaces what precedes the file name.
     */
    private fun downloadUrl(url: String): String =
        System.getProperty(FILES_URL_PROPERTY)?.let { it + url.substringAfterLast('/') } ?: url

    companion object {
        private const val MAPS_FILE = "maps.json"
        const val FILES_URL_PROPERTY = "app.maps.files_url"
    }

}
