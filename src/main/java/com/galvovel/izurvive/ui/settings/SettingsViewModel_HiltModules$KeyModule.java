/*
 * Returns the fully qualified SettingsViewModel class name as a fixed string key.
 */
package com.galvovel.izurvive.ui.settings;

public final class SettingsViewModel_HiltModules$KeyModule {
    public static String getSettingsViewModelKey() {
        return "com.galvovel.izurvive.ui.settings.SettingsViewModel";
    }
}
