/*
 * Logs each emitted value, stores it as an explicit override both in the shared collection
 * settings and in SharedPreferences, then brings the settings' completion task in line with
 * whether collection is now enabled.
 */
package app.crashreporting;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.util.lazy.Unit;

import app.coroutine.Continuation2;

import crashdata.DataCollectionSettings;

import crashreporter.CrashReporter;

import flow.FlowCollector;

import log.AppLog;

/**
 * Applies each emitted crash reporting switch to the crash reporter's data collection settings.
 */
public final class CrashReportingEnabler implements FlowCollector {
    public static final CrashReportingEnabler INSTANCE = new CrashReportingEnabler();

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        Boolean enabled = (Boolean) obj;
        // Unboxing here means a null value throws before any setting is touched.
        boolean booleanValue = enabled;
        AppLog appLog = AppLog.INSTANCE;
        appLog.log("Setting CrashReporting enabled: " + booleanValue);
        DataCollectionSettings settings = CrashReporter.getInstance().core.collectionSettings;
        // Locking on settings keeps the override fields, the stored preference and the task state
        // consistent for other code holding the same monitor.
        synchronized (settings) {
            // Clearing usingDefault makes the explicit value count instead of any default.
            settings.usingDefault = false;
            settings.enabledOverride = enabled;
            SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", booleanValue);
            // apply writes the preference in the background, so the collector does not block on
            // disk.
            editor.apply();
            synchronized (settings.taskLock) {
                // Resolve the pending task once collection is on, recreate it once it is off again
                if (settings.isCollectionEnabled()) {
                    if (!settings.taskResolved) {
                        ((TaskCompletionSource) settings.enabledTask).trySetResult(null);
                        settings.taskResolved = true;
                    }
                } else if (settings.taskResolved) {
                    settings.enabledTask = new TaskCompletionSource<>();
                    settings.taskResolved = false;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
