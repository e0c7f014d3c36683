/*
 * Sets up the default remote-config instance at construction. It takes the instance from the app
 * registry, applies fetch settings with the default minimum fetch interval, and then stores a
 * defaults snapshot built from two keys. Default values are turned into strings and wrapped in a
 * JSON object. If that step fails, the error is logged and no defaults are stored.
 */
package remoteconfig

import android.util.Log
import androidx.lifecycle.j0_2
import app.ads3.AdNetwork
import com.google.android.gms.tasks.Tasks
import configstore.ConfigSnapshot
import configstore.FetchDefaults
import core.AppRegistry
import executors.DirectExecutor
import app.colorpicker.LifecycleDispatcher
import org.json.JSONException
import org.json.JSONObject
import support.FetchSettings
import transport.ConfigComponent
import transport.MultiplexedCallback
import transport.RemoteConfig
import transport.SettingsCallable

class RemoteConfigInitializer {
    val remoteConfig: RemoteConfig

    init {
        val remoteConfig = (AppRegistry.getInstance().get(ConfigComponent::class.java) as ConfigComponent).getDefault()

        val settingsBuilder = FetchSettings(0)
        settingsBuilder.minimumFetchInterval = FetchDefaults.MINIMUM_FETCH_INTERVAL
        // Two settings objects are built, and the second copies the interval from the first; only
        // the second is applied.
        val firebaseRemoteConfigSettings = FetchSettings(0)
        firebaseRemoteConfigSettings.minimumFetchInterval = settingsBuilder.minimumFetchInterval

        // Apply the fetch settings
        Tasks.call(remoteConfig.executor, SettingsCallable(0, remoteConfig, firebaseRemoteConfigSettings))

        val defaults: Map<String, Any> = mapOf(
            "ad_network_android" to defaultSource.id,
            "maximum_additional_online_zoom_levels" to 0
        )
        val defaultsToKeyToMap = HashMap<String, String>()
        for ((key, value) in defaults) {
            // Byte arrays are decoded as UTF-8 strings and all other values use toString, so 0
            // becomes "0".
            if (value is ByteArray) defaultsToKeyToMap[key] = String(value)
            else defaultsToKeyToMap[key] = value.toString()
        }

        val defaultsContainer: ConfigSnapshot? = try {
            val builder = ConfigSnapshot.newBuilder()
            builder.b = JSONObject(defaultsToKeyToMap as Map<*, *>)
            builder.a()
        } catch (e: JSONException) {
            Log.e(
                "FirebaseRemoteConfig",
                "The provided defaults map could not be processed.",
                e
            )
            Tasks.forResult(null)
            null
        }

        // Defaults are stored only when the snapshot was built. The continuation is
        // MultiplexedCallback kind 0, whose then returns a completed task with a null result.
        if (defaultsContainer != null) {
            remoteConfig.defaultsStore.put(defaultsContainer)
                .onSuccessTask(DirectExecutor.INSTANCE, MultiplexedCallback(0))
        }

        this.remoteConfig = remoteConfig

        j0_2.j.g.a(LifecycleDispatcher(3, this))
    }

    companion object {
        @JvmField
        val defaultSource = AdNetwork.APPLOVIN
    }
}
