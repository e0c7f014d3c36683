/*
 * Resolves the .mbtiles file for a map inside an external files directory. It tries three
 * directory sources in turn and throws when none of them yields a directory. Each fallback that
 * succeeds passes a RuntimeException naming the chosen path to mq.b_2.a.g, without throwing it.
 * getMapFile only builds the path; it does not create or check the file.
 */
package app.cache2

import android.content.Context
import android.os.Environment

import com.galvovel.izurvive.domain.model.MapData

import java.io.File

import app.flows.StateDispatchLambda

import to.a0_2
import to.v_2

import uo.d_2

class MapFileLocator(val context: Context,
                     mainDispatcher: d_2) {

    val mainDispatcher: v_2 = mainDispatcher

    fun getMapFile(map: MapData): File {
        var directory: File? = context.getExternalFilesDir(null)
        if (directory == null) {
            // Retry the lookup on the main thread
            val mainDirectory = a0_2.v(StateDispatchLambda(this, null, 7)) as File?
            if (mainDirectory != null) {
                directory = mainDirectory
                mq.b_2.a.g(RuntimeException("MainThread directory is used ${directory.absolutePath}"))
            } else {
                val externalFilesDirs = context.getExternalFilesDirs(null)
                // Only a single reported directory is used. With zero or several entries,
                // directory stays null and the error below is raised.
                directory = if (externalFilesDirs.size == 1) ml.n_2.n0(externalFilesDirs, 0) else null
                if (directory == null) {
                    val fileDirs = context.getExternalFilesDirs(null)
                    val externalState = Environment.getExternalStorageState()
                    // error throws IllegalStateException. The message carries the storage state
                    // and every reported dir path, with null entries shown as null.
                    error("Directory is null - externalState: $externalState - fileDirs: ${fileDirs.map { it?.absolutePath }}")
                } else {
                    mq.b_2.a.g(RuntimeException("Workaround directory is used ${directory.absolutePath}"))
                }
            }
        }
        // For downloadName "abc", this yields <dir>/abc.mbtiles.
        return File(directory.absolutePath, "${map.downloadName}.mbtiles")
    }
}
