/*
 * Base application that sets up process-wide logging, wraps the default uncaught-exception
 * handler, records the display density and owns a main-thread coroutine scope for subclasses. Its
 * companion provides static helpers, reachable from Java, for night mode and for a string decoded
 * once when the class loads.
 */
package com.galvovel.izurvive.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.galvovel.izurvive.model.Theme
import app.di.CrashFilterHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ok.ClassEntry
import timber.log.Timber

abstract class CoreApp : MultiDexApplication() {

    /**
     * Children launched here start on the main thread unless they switch dispatcher. The
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        @JvmField
        var density = 1.0f

        @JvmField
        val decryptedValue: String = ClassEntry.decrypt(
            "KCcqMDAaJCAhFRIBDQUKNUAHVSwiIzw2JC8sMTghXS8uOzAyJgkoMTghIC8EQk86N1dUHCoUXCgEABtEFjcTCxYYPzYOAgADVDwlJRZGEldUSkwdNQI0FEweKj41FQ8xDiInJz8cLV8gHQshCCsqA0EoCA8zHUAoUQcAHiM8VihIFxsTMS0aJDIeCyIlPxJEFxg3ETApVSMtIhwzLCgtOEkzLD0UNz8kJwtTNyseCBwwEyknHA8FQjFIVzo2QCs5KyAQQjs2EAAUPgM8BzkVXU5FAlgoCj0VPA0COksnFlcyKDRfNAg0H1YSNTwwE0s/MQUoSx1bExYXIwA8KRQtITEbEAkqRTYoDgYWChARBycTGTccVUUvEy4SAT5WHRATUgEWIQAgDQkMPy8DBy1MGBs+HAkyIhVBPzkENjxDKCUpIzsXFigiBwgxLwgvXUoXJCkWSw8gJzohMz4kFBgkIBNHViAPJwFGNipaHig9Khk5JRIpAy8wERAfMEUaFzUHIRkqNjghJCw=",
            "encrypt"
        )

        @JvmStatic
        fun getBillingKey(): String = decryptedValue

        @JvmStatic
        fun applyNightMode(theme: Theme) {
            // The when is exhaustive over Theme, so adding a Theme value forces a new branch here.
            val mode = when (theme) {
                Theme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // -- Logging: plant the log tree
        Timber.plant(Timber.DebugTree())

        // The current default handler is read before it is replaced, so CrashFilterHandler
        // receives the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashFilterHandler(Thread.getDefaultUncaughtExceptionHandler())
        )

        // Load the AsyncTask class early
        try {
            Class.forName("android.os.AsyncTask")
        } catch (_: Throwable) {
            // ignored
        }

        // 160 dpi is Android's baseline density, so 480 dpi gives 3.0 and 240 dpi gives 1.5.
        density = resources.displayMetrics.densityDpi / 160f
    }
}
