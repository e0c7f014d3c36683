/*
 * Keeps download ids in SharedPreferences by key; findFlow feeds BackgroundTask's value into case
 * 0 of DownloadSuspendLambda, and fetchConfig removes the stored download and its key.
 */
package app.download

import android.content.SharedPreferences

class DownloadRepository(
    val database: DownloadStore,
    val prefs: SharedPreferences
) : IconRepository {

    override fun findFlow(id: String): xo.m_2 {
        val backgroundFlow = BackgroundTask(0, this, id, null)
        return wo.v_2.x(
            wo.f1(backgroundFlow), DownloadSuspendLambda(0, this, id, null))
    }

    override fun fetchConfig(s: String, c: pl.c_2): Any {
        val p = prefs.getLong(s, -1L)
        // -1 is the default, meaning no id is stored, so nothing is removed.
        if (p != -1L) {
            database.downloadManager.remove(p)
        }
        prefs.edit().remove(s).apply()
        return Unit
    }
}
