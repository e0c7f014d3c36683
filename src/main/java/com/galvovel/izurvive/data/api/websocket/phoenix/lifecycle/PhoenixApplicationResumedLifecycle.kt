/*
 * Counts resumed activities through the application's lifecycle callbacks, emitting Started on
 * each resume and Stopped when the count falls to zero; the registry collapses equivalent states
 * in a row.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Started while an activity of the application is resumed, stopped otherwise.
 */
class PhoenixApplicationResumedLifecycle(
    application: Application,
    private val registry: PhoenixLifecycleRegistry = PhoenixLifecycleRegistry()
) : PhoenixLifecycle by registry {

    private var resumedActivities = 0

    init {
        // Emitted before the callbacks are registered, so a subscriber sees Stopped until an
        // activity resumes.
        registry.onNext(PhoenixLifecycle.State.Stopped("Application not resumed"))
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivities++
                registry.onNext(PhoenixLifecycle.State.Started)
            }

            override fun onActivityPaused(activity: Activity) {
                resumedActivities--
                if (resumedActivities <= 0) {
                    resumedActivities = 0
                    registry.onNext(PhoenixLifecycle.State.Stopped("Application paused"))
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
