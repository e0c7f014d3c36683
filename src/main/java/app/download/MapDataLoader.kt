/*
 * Holds helpers for the download layer: two flows that throw as soon as they are collected, and
 * two loader lambdas that run in a coroutine scope. The map loader reads the maps.json asset,
 * parses it with Moshi into map entities, and flattens every variation of every map into its own
 * MapData, copying the parent map's fields into each entry. The other loader returns the app's
 * external files directory.
 */
package app.download

import app.cache2.MapFileLocator
import app.cache2.ServiceHolder
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapEntity
import com.squareup.moshi.adapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Expects the event to be a DownloadError so that its reason can go into the message.
 */
internal fun failedDownloadFlow(status: DownloadFailedEvent): Flow<Nothing> = flow {
    throw RuntimeException("Download failed due to " + (status as DownloadError).reason)
}

internal fun missingDownloadFlow(id: String): Flow<Nothing> = flow {
    throw DownloadNotFoundException("No download found for id $id")
}

@OptIn(ExperimentalStdlibApi::class)
internal fun mapDataLoader(holder: ServiceHolder): suspend CoroutineScope.() -> List<MapData> = {
    val stream = holder.context.assets.open("maps.json")
    val bytes = ByteArray(stream.available())
    stream.read(bytes)
    stream.close()
    val json = String(bytes, Charsets.UTF_8)
    val entities = holder.moshi.adapter<List<MapEntity>>().fromJson(json) ?: emptyList()
    entities.flatMapIndexed { entityIndex, entity ->
        entity.variations.mapIndexed { variationIndex, variation ->
            // Only the very first variation of the first map also gets an empty link name
            val isFirst = entityIndex == 0 && variationIndex == 0
            // The first entry's link names are ["", its linkName]; every other entry has just [its
            // linkName].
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
                variation.downloadUrl,
                variation.downloadName,
                variation.downloadPreferenceId
            )
        }
    }
}

/**
 * Yields null when shared external storage is not currently available.
 */
internal fun externalFilesDirLoader(locator: MapFileLocator): suspend CoroutineScope.() -> File? = {
    locator.context.getExternalFilesDir(null)
}
