/*
 * Supplies the SettingsViewModel key string. get delegates to the static method, which passes the
 * value through a non-null check before returning it.
 */
package com.galvovel.izurvive.ui.settings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public String get() {
        return provideSettingsViewModelKey();
    }

    public static String provideSettingsViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SettingsViewModel_HiltModules$KeyModule.getSettingsViewModelKey());
    }
}
