/*
 * Loads a map's loot data. loadLoot hands off to generateLoot, which returns an empty LootEntity
 * when the map names no loot asset. Otherwise it reads that asset as JSON into a LootEntity on the
 * injected dispatcher, building GeoPoint values through GeoPointDeserializer.
 */
package com.galvovel.izurvive.data.loot

import android.content.Context
import com.google.gson.GsonBuilder
import com.galvovel.izurvive.data.GeoPointDeserializer
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.LootEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.osmdroid.util.GeoPoint
import java.io.InputStreamReader

/**
 * Keeps no cached result, so each call reopens and reparses the asset.
 */
class LootDataStorage
constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun loadLoot(data: MapData): LootEntity {
        return generateLoot(data)
    }

    private suspend fun generateLoot(data: MapData): LootEntity {
        // Maps without a loot asset get an empty loot set
        val lootAssetsName = data.lootMapAssetsName
            ?: return LootEntity(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                null
            )

        return readLootFromAssets(lootAssetsName)
    }

    private suspend fun readLootFromAssets(lootAssetsName: String): LootEntity =
        withContext(ioDispatcher) {
            val inputStream = context.assets.open(lootAssetsName)
            // use closes the reader, and with it the asset stream, even when parsing throws; a
            // missing asset makes open throw before this point.
            InputStreamReader(inputStream).use { reader ->
                GsonBuilder()
                    .registerTypeAdapter(GeoPoint::class.java, GeoPointDeserializer())
                    .create().fromJson(reader, LootEntity::class.java)
            }
        }
}
