/*
 * Builds a map's download title and description from two string resources, with the map's name
 * filled in.
 */
package com.galvovel.izurvive.data.downloader

import android.content.Context
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData

class DownloadMetaSource(private val context: Context) {

    fun getTitle(map: MapData): String = context.getString(R.string.map_download_system_notification_title, map.name)

    fun getDescription(
            map: MapData
    ): String = context.getString(R.string.map_download_system_notification_summary, map.name)
}
