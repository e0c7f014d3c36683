/*
 * Declares the call that injects a ThemeSettingsDialogFragment, reached through the component from
 * Hilt_ThemeSettingsDialogFragment.
 */
package com.galvovel.izurvive.ui.settings.theme;

public abstract interface ThemeSettingsDialogFragment_GeneratedInjector {
    void injectThemeSettingsDialogFragment(com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment themeSettingsDialogFragment);
}
