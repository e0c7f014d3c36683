/*
 * Serves map tiles from a read-only MBTiles SQLite file as an osmdroid archive. openArchive opens
 * the database. getInputStream turns an osmdroid tile index into a lookup in the tiles table and
 * returns the blob as a stream, while getMaxZoom and getMinZoom read the metadata table. init
 * ignores its file and no tile sources are reported; close shuts the database, after which queries
 * cannot run.
 */
package com.galvovel.izurvive.map

import android.database.sqlite.SQLiteDatabase
import org.osmdroid.tileprovider.modules.IArchiveFile
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.MapTileIndex
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class MBOfflineTilesFileArchive private constructor(private val database: SQLiteDatabase) :
    IArchiveFile {

    override fun init(pFile: File) {}
    override fun setIgnoreTileSource(ignoreTileSource: Boolean) {}
    override fun getTileSources(): Set<String> = emptySet()
    override fun close() {
        database.close()
    }

    override fun getInputStream(pTileSource: ITileSource, pMapTileIndex: Long): InputStream? {
        var inputStream: ByteArrayInputStream? = null
        val tileZoom: Int
        val tileColumn: Int
        val tileRow: Int
        try {
            // If the index cannot be decoded, the method logs it and returns null instead of
            // throwing.
            tileZoom = MapTileIndex.getZoom(pMapTileIndex)
            tileColumn = MapTileIndex.getX(pMapTileIndex)
            tileRow = MapTileIndex.getY(pMapTileIndex)
        } catch (t: Throwable) {
            Timber.i(t, "Error getting db stream: %d", pMapTileIndex)
            return null
        }
        try {
            val columns =
                arrayOf("tile_data")
            val whereClause = "tile_column=? and tile_row=? and zoom_level=?"
            val whereArgs = arrayOfNulls<String>(3)
            whereArgs[0] = tileColumn.toString()

            // MBTiles rows count from the bottom, osmdroid tiles from the top
            val tile_row: Double =
                Math.pow(2.0, tileZoom.toDouble()) - tileRow.toDouble() - 1.0
            // For example, zoom 3 with osmdroid row 1 becomes MBTiles row 8 − 1 − 1 = 6.
            whereArgs[1] = tile_row.toString()
            whereArgs[2] = tileZoom.toString()
            val cursor = database.query(
                "tiles",
                columns, whereClause, whereArgs, null, null, null
            )
            // When no row matches, the stream stays null, so a missing tile is returned as null.
            // The blob is copied into memory before the cursor is closed.
            if (cursor.count != 0) {
                cursor.moveToFirst()
                inputStream = cursor.getBlob(0).inputStream()
            }
            cursor.close()
            return inputStream
        } catch (t: Throwable) {
            // Query errors are logged and fall through to the null return.
            Timber.i(t, "Error getting db stream: %d", pMapTileIndex)
        }


        return null
    }

    override fun toString(): String {
        return "DatabaseFileArchive [mDatabase=" + database.path + "]"
    }


    companion object {
        /**
         * Opens the file read-only without localized collators; if the open fails, the exception
         * reaches the caller.
         */
        fun openArchive(file: File): MBOfflineTilesFileArchive {
            val database: SQLiteDatabase =
                SQLiteDatabase.openDatabase(
                    file.absolutePath,
                    null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READONLY
                )
            return MBOfflineTilesFileArchive(database)
        }
    }

    /**
     * Reads maxzoom from the metadata table, 6 if it is missing.
     */
    fun getMaxZoom(): Int {
        // Only the first matching row is read, and its value column is taken as an int.
        val cursor =
            database.query(
                "metadata",
                arrayOf("value"),
                "name=?",
                arrayOf("maxzoom"),
                null, null, null
            )
        if (cursor == null || cursor.count == 0) {
            if (cursor != null) cursor.close()
            return 6
        } else {
            cursor.moveToFirst()
            val i = cursor.getInt(0)
            cursor.close()
            return i
        }
    }

    /**
     * Reads minzoom from the metadata table, 0 if it is missing.
     */
    fun getMinZoom(): Int {
        val cursor =
            database.query(
                "metadata",
                arrayOf("value"),
                "name=?",
                arrayOf("minzoom"),
                null, null, null
            )
        if (cursor == null || cursor.count == 0) {
            cursor?.close()
            return 0
        } else {
            cursor.moveToFirst()
            val i = cursor.getInt(0)
            cursor.close()
            return i
        }
    }

}
