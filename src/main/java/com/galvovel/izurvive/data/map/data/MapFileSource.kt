/*
 * Resolves where map files live in the app's external files directory, using each map's download
 * name.
 */
package com.galvovel.izurvive.data.map.data

import android.content.Context
import com.galvovel.izurvive.domain.model.MapData
import java.io.File

/**
 * A source of map files.
 */
class MapFileSource(
        private val context: Context
) {
    fun getMapFile(map: MapData): File {
        return resolveFile(map.downloadName)
    }

    fun resolveFile(name: String): File {
        // The !! throws when getExternalFilesDir returns null because external storage is
        // unavailable.
        val externalStorageRootPath = context.getExternalFilesDir(null)!!.absolutePath
        return File(externalStorageRootPath, name)
    }
}
