/*
 * Loads a map's loot data and loot-tier image as cold flows that emit one value each. Each source
 * is a field of owner cast to a data source type, and each read runs on that source's dispatcher
 * through withContext. Loot prefers the map's mbtiles file and falls back to a bundled asset,
 * while the image has no fallback.
 */
package app.loot.flow

import androidx.appcompat.widget.t3
import app.mbtiles.MbtilesLootDataSource
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.LootEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import log.AppLog

class LootMapLoader(
    private val owner: t3,
    private val mapData: MapData
) {
    // The loot map stored in the map's mbtiles file wins; the bundled asset is only the fallback.
    fun loadLootFlow(): Flow<LootEntity?> = flow {
        // The cast runs only when the flow is collected and throws ClassCastException if owner.d
        // has another type.
        val mbtilesSource = owner.d as MbtilesLootDataSource
        val file = mapData.file
        val data =
            if (file != null) {
                withContext(mbtilesSource.dispatcher) { readLootEntity(file) }
            } else {
                null
            }

        val result = when {
            data != null -> {
                AppLog.e("Lootmap for map ${mapData.name} fetched from mbtiles")
                data
            }

            else -> {
                val assetsSource = owner.c as AssetsLootDataSource
                val lootMapAssetsName = mapData.lootMapAssetsName
                // The log line runs only for a non-null asset result; a null result is emitted
                // without logging.
                withContext(assetsSource.dispatcher) { assetsSource.loadLoot(lootMapAssetsName) }?.also {
                    AppLog.e("Lootmap for map ${mapData.name} fetched from assets")
                }
            }
        }

        emit(result)
    }

    fun loadLootImageFlow(): Flow<ByteArray?> = flow {
        val imageSource = owner.e as LootTiersImageDataSource
        val file = mapData.file
        val data =
            if (file != null) {
                withContext(imageSource.dispatcher) { readLootTiersImage(file) }
            } else {
                null
            }

        // The result always equals data; this branch only adds the success log.
        val result = when {
            data != null -> {
                AppLog.e("Loottiers image for map ${mapData.name} fetched from mbtiles")
                data
            }

            else -> null
        }

        emit(result)
    }
}
