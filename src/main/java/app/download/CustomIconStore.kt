package app.download

import android.content.SharedPreferences
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal class CustomIconStore(
    val config: ConfigWithSource,
    val prefs: SharedPreferences,
) : MapPreferences {
    /**
     * SupervisorJob keeps one failing child from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * An id with no entry gives an empty flow from returnFile, which completes without emitting.
     */
    private val activeFlows = ConcurrentHashMap<String, Flow<File?>>()
    private val pendingDeferreds = ConcurrentHashMap<String, Job>()

    /**
     * Flow of the custom icon file for [id].
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun returnFile(id: String): Flow<File?> =
        flowOf(id).transformLatest { key ->
            emitAll(activeFlows[key] ?: emptyFlow())
        }

    /**
     * Cancel any running download for [url], drop its flow and remove its custom icon flag.
     */
    override suspend fun purgeOverride(url: String) {
        // Waiting for the cancelled job to finish means it is no longer running when its flow and
        // flag are removed.
        pendingDeferreds.remove(url)?.cancelAndJoin()
        activeFlows.remove(url)
        prefs.edit().remove("${url}_custom").apply()
    }

    /** Determine whether the given [id] is linked to a custom icon. */
    fun isCustom(id: String): Boolean = prefs.getBoolean("${id}_custom", false)
}
