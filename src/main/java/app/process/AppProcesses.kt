/*
 * Reads the running processes from ActivityManager and turns each one sharing this app's uid into
 * a ProcessInfo through ProcessInfoBuilder. getCurrentProcess reuses that list to find the entry
 * whose pid matches the calling process. If no entry matches, it builds a fallback entry from
 * Process and Application. In both paths presentFlags gets bits 1, 2 and 4 as pid, importance and
 * defaultProcess are set.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.processinfo.BaseProcessInfo
import app.processinfo.ProcessInfo
import app.processinfo.ProcessInfoBuilder

object AppProcesses {
    /**
     * Возвращает информацию о всех процессах с таким же `uid`.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
        val uid: Int = context.applicationInfo.uid
        val mainProcessName: String? = context.applicationInfo.processName
        // If the cast fails or the process list is null, the result is an empty list instead of an
        // error.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return (am?.runningAppProcesses ?: emptyList())
            .toList()
            .filter { it.uid == uid }
            .mapTo(ArrayList()) {
                val builder = ProcessInfoBuilder()
                // A single process without a name aborts the whole call with NullPointerException.
                val processName = it.processName ?: throw NullPointerException("Null processName")
                builder.processName = processName
                builder.pid = it.pid
                // Each set field is recorded as a bit in presentFlags
                builder.presentFlags = (builder.presentFlags.toInt() or 1).toByte()
                builder.importance = it.importance
                builder.presentFlags = (builder.presentFlags.toInt() or 2).toByte()
                // A process is marked default only when its name equals the application's main
                // process name.
                builder.defaultProcess = processName == mainProcessName
                builder.presentFlags = (builder.presentFlags.toInt() or 4).toByte()
                builder.build()
            }
    }

    /**
     * Возвращает информацию о текущем процессе.
     */
    fun getCurrentProcess(context: Context): ProcessInfo {
        val pid = Process.myPid()
        // The cast to BaseProcessInfo throws if a built ProcessInfo is of another type.
        return getSameUidProcesses(context).firstOrNull { (it as BaseProcessInfo).pid == pid } ?: run {
            val processName = when {
                // On API levels above 33 the name comes from Process.myProcessName, on 28 to 33
                // from Application.getProcessName, and older levels get an empty name.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                else -> ""
            }
            val builder = ProcessInfoBuilder()
            builder.processName = processName
            builder.pid = pid
            builder.presentFlags = (builder.presentFlags.toInt() or 1).toByte()
            // The fallback sets importance to 0 and defaultProcess to false, yet still marks all
            // three fields present in presentFlags.
            builder.importance = 0
            builder.defaultProcess = false
            builder.presentFlags = (builder.presentFlags.toInt() or 2 or 4).toByte()
            builder.build()
        }
    }
}
