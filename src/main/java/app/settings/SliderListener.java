/*
 * Slider change handler for the settings screen that writes the new value into one AppSettings
 * preference, chosen by mode: 0 for marker scale, 1 for city name scale, and any other value for
 * loot icon scale. A value is saved only when the boolean is true, which for Material slider
 * listeners marks a change made by the user.
 */
package app.settings;

import app.loot2.AppSettings;

import com.google.android.material.slider.Slider;
import com.galvovel.izurvive.ui.settings.SettingsFragment;

public final class SliderListener {
    public final SettingsFragment fragment;

    public SliderListener(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }

    public final void onValueChange(Object obj, float f, boolean z) {
        int i = this.mode;
        Slider slider = (Slider) obj;
        switch (i) {
            case 0:
                if (z) {
                    AppSettings appSettings = (AppSettings) this.fragment.getViewModel().settings;
                    // Each branch passes its own properties index (6, 3 or 5) along with its
                    // preference, so every index must stay paired with the preference it belongs
                    // to.
                    appSettings.markerScalePref.b(appSettings, AppSettings.properties[6], f);
                    return;
                }
                return;
            case 1:
                if (z) {
                    AppSettings appSettings2 = (AppSettings) this.fragment.getViewModel().settings;
                    appSettings2.cityNameScalePref.b(appSettings2, AppSettings.properties[3], f);
                    return;
                }
                return;
            default:
                if (z) {
                    AppSettings appSettings3 = (AppSettings) this.fragment.getViewModel().settings;
                    appSettings3.lootIconScalePref.b(appSettings3, AppSettings.properties[5], f);
                    return;
                }
                return;
        }
    }

    public final int mode;
}
