/*
 * Declares the injection call that Hilt_SettingsFragment makes on its generated component.
 */
package com.galvovel.izurvive.ui.settings;

public abstract interface SettingsFragment_GeneratedInjector {
    void injectSettingsFragment(com.galvovel.izurvive.ui.settings.SettingsFragment settingsFragment);
}
