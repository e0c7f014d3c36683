package com.galvovel.izurvive.service

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galvovel.izurvive.data.prefs.PreferenceStorage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 *  Manages Firebase crash reporting.
 *  On subsequent User choice, updates FirebaseCrashlytics accordingly.
 */
class CrashReportingManager(
    preferenceStorage: PreferenceStorage,
) {

    private val disposables = CompositeDisposable()

    init {
        // Defaults to enabled, so crash reporting stays on until the user opts out. Every emitted
        // value is forwarded to Crashlytics.
        val disposable = preferenceStorage.observeCrashReportingEnabled(emitInitial = true)
            .subscribe(Companion::setCrashReportingEnabled)

        disposables.add(disposable)
    }

    // Handle runtime changes to the user's crash reporting choice.
    companion object {
        /**
         * Applies the choice to the Crashlytics singleton, so it affects collection app-wide.
         */
        private fun setCrashReportingEnabled(enabled: Boolean) {
            Timber.d("Setting CrashReporting enabled: $enabled")
            FirebaseCrashlytics
                .getInstance()
                .setCrashlyticsCollectionEnabled(enabled)
        }
    }
}
