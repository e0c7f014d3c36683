package com.galvovel.izurvive.data.map.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvovel.izurvive.domain.model.MapData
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
        // The anonymous TypeToken subclass keeps the List<MapData> element type that erasure would
        // drop.
        return Gson().fromJson(json, object : TypeToken<List<MapData>>() {}.type)
    }

    companion object {
        private const val MAPS_FILE = "maps.json"
    }

}
